/*
 * Supplies a node's bounds in parent coordinates by filling the caller's Rect from its nodeInfo.
 */
package com.calvotro.ibetter;

import android.graphics.Rect;

public final class ViewBoundsAdapter implements BoundsProvider<NodeInfoWrapper> {

    @Override
    public void obtainBounds(NodeInfoWrapper object, Rect bounds) {
        object.nodeInfo.getBoundsInParent(bounds);
    }
}
