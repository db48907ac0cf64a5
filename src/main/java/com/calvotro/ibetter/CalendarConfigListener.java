package com.calvotro.ibetter;

import android.content.res.Configuration;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * Rebuilds the schedule's month calendar for a new configuration (size, orientation).
 */
public final class CalendarConfigListener implements ScheduleCardAdapter.OnConfigChangedListener {

    public final CalendarView calendarView;

    public CalendarConfigListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        calendarView.refreshViews();
    }
}
