package com.calvotro.ibetter;

import android.transition.Transition;

import com.calvotro.ibetter.ui.activity.MoodActivity;

/**
 * Listens to the mood screen's shared-element enter transition only: once it ends or is
 * cancelled the listener removes itself, so the return transition does not call it.
 */
public final class TransitionListener2 implements Transition.TransitionListener {

    public final MoodActivity activity;

    public final Transition transition;

    public TransitionListener2(MoodActivity activity, Transition transition) {
        this.activity = activity;
        this.transition = transition;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        transition.removeListener(this);
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
