/*
 * Drives a CalendarView's height from a running ValueAnimator: each frame's integer value becomes
 * the recycler's height, and the whole view is set to that plus the week header's measured height,
 * so both change together.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;

import com.calvotro.ibetter.ui.views.CalendarView;

public class CalendarHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final CalendarView calendarView;

    public CalendarHeightAnimatorListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce int values; a float animator would make this cast throw.
        int recyclerHeight = (int) animation.getAnimatedValue();

        calendarView.recyclerView.getLayoutParams().height = recyclerHeight;
        int totalHeight = recyclerHeight + calendarView.weekHeader.getMeasuredHeight();
        calendarView.getLayoutParams().height = totalHeight;
        // requestLayout on the recycler also goes up to its parents, so both new heights apply in
        // the next layout pass.
        calendarView.recyclerView.requestLayout();
    }
}
