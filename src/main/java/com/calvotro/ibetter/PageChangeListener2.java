package com.calvotro.ibetter;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * On a page change the pager's tilt-tracked views glide back to the centre (the adapter's 100 ms
 * translation animators), so each page starts untilted.
 */
public final class PageChangeListener2 implements ViewPager.OnPageChangeListener {

    public final AchievementPagerAdapter adapter;

    public PageChangeListener2(AchievementPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter.tiltViews == null) return;
        for (View view : adapter.tiltViews) {
            ValueAnimator xAnimator = adapter.translationXAnimator.clone();
            xAnimator.setTarget(view);
            xAnimator.setFloatValues(view.getTranslationX(), 0f);
            xAnimator.start();
            ValueAnimator yAnimator = adapter.translationYAnimator.clone();
            yAnimator.setTarget(view);
            yAnimator.setFloatValues(view.getTranslationY(), 0f);
            yAnimator.start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
