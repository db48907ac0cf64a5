package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * Attaches the year pages once laid out; they run from 20 years back to 20 ahead, so page 20 is
 * the current year.
 */
public final class ScrollToCurrentYearTask implements Runnable {

    public final CalendarView calendarView;

    public ScrollToCurrentYearTask(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void run() {
        calendarView.recyclerView.setAdapter(calendarView.adapter);
        calendarView.recyclerView.scrollToPosition(20);
    }
}
