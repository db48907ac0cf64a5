package com.calvotro.ibetter;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Runs once the star container is laid out: scatters its stars over its area.
 */
public final class StarLayoutRunnable implements Runnable {

    public final AchievementPagerAdapter adapter;

    public final FrameLayout starLayout;

    public StarLayoutRunnable(AchievementPagerAdapter adapter, FrameLayout starLayout) {
        this.adapter = adapter;
        this.starLayout = starLayout;
    }

    @Override
    public void run() {
        Random random = new Random();
        for (int i = 0; i < starLayout.getChildCount(); i++) {
            View star = starLayout.getChildAt(i);
            star.setX(random.nextInt(Math.max(starLayout.getWidth() - star.getWidth(), 1)));
            star.setY(random.nextInt(Math.max(starLayout.getHeight() - star.getHeight(), 1)));
        }
    }
}
