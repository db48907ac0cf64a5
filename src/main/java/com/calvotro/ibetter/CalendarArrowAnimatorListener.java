/*
 * When the calendar's height animation ends, sets the arrow's rotation according to the calendar
 * view's pendingReload flag.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.calvotro.ibetter.ui.views.CalendarView;

public class CalendarArrowAnimatorListener extends AnimatorListenerAdapter {
    public final CalendarView arrowView;

    public CalendarArrowAnimatorListener(CalendarView arrowView) {
        this.arrowView = arrowView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        new StringBuilder("onAnimationEnd height: ").append(((ValueAnimator) animator).getAnimatedValue()).toString();
        // When pendingReload is true, the arrow is turned to 180 degrees (flipped); otherwise it
        // is reset to 0, whatever the animator's final value.
        if (this.arrowView.pendingReload) {
            this.arrowView.arrowView.setRotation(180.0F);
        } else {
            this.arrowView.arrowView.setRotation(0.0F);
        }
    }

}
