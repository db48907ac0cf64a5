package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Each time a falling background icon starts again from the top, it gets a new random x.
 */
public class AnimationListener extends AnimatorListenerAdapter {
    public final SignUpFragment fragment;
    public final View iconView;
    public final int screenWidth;

    public AnimationListener(SignUpFragment fragment, View iconView, int screenWidth) {
        this.fragment = fragment;
        this.iconView = iconView;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        iconView.setTranslationX(fragment.random.nextInt(screenWidth + 1));
    }
}
