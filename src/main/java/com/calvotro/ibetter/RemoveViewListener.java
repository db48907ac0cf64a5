/*
 * When an animation ends, detaches the view from its parent and then, if a callback was given,
 * reports the removal.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class RemoveViewListener extends AnimatorListenerAdapter {
    public final ViewGroup parent;
    public final View view;
    public final RemoveCallback callback;

    public RemoveViewListener(ViewGroup parent, View view, RemoveCallback callback) {
        this.parent = parent;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parent.removeView(view);
        // A null callback is skipped. The callback runs only after removeView, so it sees the view
        // already detached.
        if (callback != null) callback.onRemoved();
    }
}
