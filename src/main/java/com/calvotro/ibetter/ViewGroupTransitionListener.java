package com.calvotro.ibetter;

import android.view.ViewGroup;

public class ViewGroupTransitionListener extends TransitionListenerBase {

    public final ViewGroup sceneRoot;
    public boolean hasEnded;

    public ViewGroupTransitionListener(AnimatorContext ak, ViewGroup viewGroup) {
        hasEnded = false;
        sceneRoot = viewGroup;
    }

    @Override
    public void onTransitionStart(Transition2 transition2) {
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
    }

    @Override
    public void onTransitionEnd(Transition2 transition2) {
        // After a cancel the layout is already unsuppressed, so the end callback does not repeat
        // it.
        if (!hasEnded) {
            ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
        }
        transition2.b(this);
    }

    @Override
    public void onTransitionCancel(Transition2 transition2) {
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, false);
        hasEnded = true;
    }

    @Override
    public void onTransitionResume(Transition2 transition2) {
        // Resume suppresses layout again until the transition ends or is cancelled.
        ViewGroupLayoutHelper.suppressLayout(sceneRoot, true);
    }
}
