/*
 * Turns layout suppression of the scene root off when the transition pauses, ends or is cancelled,
 * and back on when it resumes. At the end it also removes itself from the transition. The
 * ChangeBounds argument is not stored.
 */
package com.calvotro.ibetter;

import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public class ViewGroupTransitionListener extends TransitionListenerAdapter {

    public final ViewGroup sceneRoot;
    public boolean hasEnded;

    public ViewGroupTransitionListener(ChangeBounds changeBounds, ViewGroup viewGroup) {
        hasEnded = false;
        sceneRoot = viewGroup;
    }

    @Override
    public void onTransitionPause(Transition transition) {
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // After a cancel, suppression has already been lifted there, so the end callback only
        // removes the listener.
        if (!hasEnded) {
            ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
        }
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
        hasEnded = true;
    }

    @Override
    public void onTransitionResume(Transition transition) {
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, true);
    }
}
