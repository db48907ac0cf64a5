package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * Once the shrunk week calendar is laid out as a single row, its offset from the drag is reset
 * and the arrow hidden; the listener then removes itself.
 */
public final class HomeShrinkLayoutListener implements View.OnLayoutChangeListener {

    public final CalendarView calendarView;

    public HomeShrinkLayoutListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        calendarView.setCurrentHeight(-1);
    }
}
