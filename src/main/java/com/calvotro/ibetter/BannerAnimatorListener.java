package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Takes the top banner out of its container once it has slid away.
 */
public class BannerAnimatorListener extends AnimatorListenerAdapter {
    public final BannerAlertView view;

    public BannerAnimatorListener(BannerAlertView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
