package com.calvotro.ibetter;

import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public class ViewGroupTransitionListener extends TransitionListenerAdapter {

    public final ViewGroup sceneRoot;
    public boolean hasEnded;

    public ViewGroupTransitionListener(ChangeBounds ak, ViewGroup viewGroup) {
        hasEnded = false;
        sceneRoot = viewGroup;
    }

    @Override
    public void onTransitionPause(Transition transition2) {
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
    }

    @Override
    public void onTransitionEnd(Transition transition2) {
        // After a cancel the layout is already unsuppressed, so the end callback does not repeat
        // it.
        if (!hasEnded) {
            ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
        }
        transition2.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition2) {
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
        hasEnded = true;
    }

    @Override
    public void onTransitionResume(Transition transition2) {
        // Resume suppresses layout again until the transition ends or is cancelled.
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, true);
    }
}
