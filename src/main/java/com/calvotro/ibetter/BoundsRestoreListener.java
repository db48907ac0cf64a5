/*
 * After a ChangeBounds animator finishes, applies a view's final clip rectangle and its left, top,
 * right and bottom, unless the animator was cancelled.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.transition.ChangeBounds;

public class BoundsRestoreListener extends AnimatorListenerAdapter {
    public final View view;
    public final Rect rect;
    public final int left, top, right, bottom;
    /**
     * Set on cancel. Android calls onAnimationEnd after onAnimationCancel as well, so this flag
     * stops a cancelled run from snapping the view to its final bounds.
     */
    public boolean canceled;

    public BoundsRestoreListener(ChangeBounds context, View view, Rect rect, int left, int top, int right, int bottom) {
        this.view = view;
        this.rect = rect;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled) {
            // The clip bounds are restored before the frame is moved to the stored coordinates.
            ViewCompat.setClipBounds(view, rect);
            TransitionViewHelper.IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
        }
    }
}
