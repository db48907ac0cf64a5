/*
 * Reports the progress of one item's add animation to the owning RecyclerAnimator. On start it
 * dispatches the add-starting event. A cancel only restores full alpha. The end step also runs
 * after a cancel: it detaches this listener, dispatches add-finished, drops the holder from the
 * owner's pending adds, and lets the owner check whether every animation has finished.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class AddAnimatorListener extends AnimatorListenerAdapter {

    public final RecyclerAnimator owner;
    public final RecyclerView.x holder;
    public final View itemView;
    public final ViewPropertyAnimator animator;

    public AddAnimatorListener(RecyclerAnimator owner, RecyclerView.x holder,
                               View itemView, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.itemView = itemView;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // clean up done after the onAnimationEnd gets called
        itemView.setAlpha(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is cleared first so the view's reused ViewPropertyAnimator does not call it
        // again on later animations.
        animator.setListener(null);
        owner.dispatchAddFinished(holder);
        owner.addAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.dispatchAddStarting(holder);
    }
}
