/*
 * Cleans up when an animation ends. It takes the temporary bitmap drawable off the parent's
 * overlay and sets the view's transition alpha back to the saved value. The ChangeBounds argument
 * is not stored, so only the parent, drawable, view and alpha affect the cleanup.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;

public class OverlayRemoveListener extends AnimatorListenerAdapter {
    public final ViewGroup parent;
    public final BitmapDrawable drawable;
    public final View view;
    public final float alpha;

    public OverlayRemoveListener(ChangeBounds animatorContext, ViewGroup parent, BitmapDrawable drawable, View view, float alpha) {
        this.parent = parent;
        this.drawable = drawable;
        this.view = view;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The overlay is looked up again at the end, so it is the parent's current overlay.
        TransitionViewHelper.getOverlay(parent).remove(drawable);
        TransitionViewHelper.IMPL.setTransitionAlpha(view, alpha);
    }
}
