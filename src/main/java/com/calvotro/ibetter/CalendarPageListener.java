/*
 * Handles page-load events from a calendar view. A load start does nothing.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.ui.views.CalendarView;

public class CalendarPageListener implements CalendarView.OnLoadListener {

    public final CalendarView calendarView;

    public CalendarPageListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onLoadStart(int position) {
    }

    @Override
    public void onLoadEnd(int position) {
        // Each finished page load queues a CalendarLoadTask for that position on the shared thread
        // pool.
        CSThreadpoolExecutorHelper.getInstance().execute(new CalendarLoadTask(this, position));
    }
}
