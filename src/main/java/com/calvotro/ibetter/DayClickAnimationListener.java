package com.calvotro.ibetter;

import android.animation.ValueAnimator;

/**
 * Scrolls the week calendar by each step of the animated offset, which brings the tapped row
 * to 40% of the calendar's height.
 */
public final class DayClickAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final CalendarDayClickListener listener;

    public Integer lastValue;

    public DayClickAnimationListener(CalendarDayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (lastValue != null) {
            listener.holder.calendarView.recyclerView.scrollBy(0, value - lastValue);
        }
        lastValue = value;
    }
}
