package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * A day tapped on a schedule's month calendar: the record edit popup for that day (done/undone,
 * mood and word, or delete); its save posts the refresh that redraws the calendars.
 */
public final class ScheduleCalendarClickListener implements CalendarView.OnItemClickListener {

    public final ScheduleCardAdapter adapter;

    public final CalendarView calendarView;

    public ScheduleCalendarClickListener(ScheduleCardAdapter adapter, CalendarView calendarView) {
        this.adapter = adapter;
        this.calendarView = calendarView;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        AppUtils.showEditRecordWindow(adapter.context, calendarView, adapter.realm, adapter.schedule,
                year, month, day, false, null);
    }
}
