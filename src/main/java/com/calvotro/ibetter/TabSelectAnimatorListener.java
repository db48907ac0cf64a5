/*
 * When the indicator's slide animation ends, the target position is committed into the indicator's
 * field d.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.tabs.TabLayout;

public class TabSelectAnimatorListener extends AnimatorListenerAdapter {

    public final int position;
    public final TabLayout.SlidingTabIndicator tab;

    public TabSelectAnimatorListener(TabLayout.SlidingTabIndicator tab, int position) {
        this.tab = tab;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.tab.d = this.position;
        // Resets e to 0 after d takes the new position.
        this.tab.e = 0.0F;
    }

}
