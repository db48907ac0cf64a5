package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * Reads a year's record colours off the UI thread, then lays out and redraws the year view.
 */
public final class ScheduleLoadTask implements Runnable {

    public final CalendarView.ScheduleYearView view;

    public final String scheduleId;

    public final int year;

    public ScheduleLoadTask(CalendarView.ScheduleYearView view, String scheduleId, int year) {
        this.view = view;
        this.scheduleId = scheduleId;
        this.year = year;
    }

    @Override
    public void run() {
        view.setSchedule(scheduleId, year, false);
        view.post(() -> {
            view.requestLayout();
            view.invalidate();
        });
    }
}
