package com.calvotro.ibetter;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;

/**
 * Morphs one path's nodes into another's (androidx AnimatorInflaterCompat's evaluator, private
 * there). The returned nodes are reused from call to call.
 */
public class PathDataEvaluator implements TypeEvaluator<PathParser.PathDataNode[]> {
    private PathParser.PathDataNode[] nodes;

    @Override
    public PathParser.PathDataNode[] evaluate(float fraction, PathParser.PathDataNode[] start,
                                              PathParser.PathDataNode[] end) {
        if (!PathParser.canMorph(start, end)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        if (nodes == null || !PathParser.canMorph(nodes, start)) {
            nodes = PathParser.deepCopyNodes(start);
        }
        PathParser.interpolatePathDataNodes(nodes, start, end, fraction);
        return nodes;
    }
}
