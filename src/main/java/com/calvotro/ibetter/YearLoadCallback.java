package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * The year calendar builds all its pages (the current year and 20 on either side) in one load,
 * so reaching either end loads nothing more; the adapter is ready for the next scroll.
 */
public final class YearLoadCallback implements CalendarView.OnLoadListener {

    public final CalendarView calendarView;

    public YearLoadCallback(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onLoadStart(int position) {
    }

    @Override
    public void onLoadEnd(int position) {
        calendarView.adapter.loading = false;
    }
}
