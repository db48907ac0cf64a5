package com.calvotro.ibetter;

import android.animation.ValueAnimator;

import com.calvotro.ibetter.ui.views.LightView;

/**
 * Moves an achievement page's light rays along with the animation's phase.
 */
public final class LightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AchievementPagerAdapter adapter;

    public final LightView lightView;

    public LightUpdateListener(AchievementPagerAdapter adapter, LightView lightView) {
        this.adapter = adapter;
        this.lightView = lightView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        lightView.setProgress((Float) animation.getAnimatedValue()).invalidate();
    }
}
