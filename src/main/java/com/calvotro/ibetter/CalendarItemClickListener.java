package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * A day picked on Home's week calendar: the fragment's shared calendar moves to that day and the
 * day's schedules are loaded, the list scrolled to its top.
 */
public final class CalendarItemClickListener implements CalendarView.OnItemClickListener {

    public final HomeFragment fragment;

    public CalendarItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        fragment.calendar.set(year, month, day);
        HomeFragment.requestSchedules(fragment, fragment.calendar, true);
    }
}
