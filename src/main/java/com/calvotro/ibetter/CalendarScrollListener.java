/*
 * Updates the calendar view's defaultMode from the scroll position each time its list stops
 * scrolling.
 */
package com.calvotro.ibetter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.ui.views.CalendarView;

public class CalendarScrollListener extends RecyclerView.OnScrollListener {
    public final CalendarView calendarView;
    public CalendarScrollListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Reads the layout manager from calendarView.recyclerView rather than from the
            // argument, and assumes it is a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) calendarView.recyclerView.getLayoutManager();
            // Example: a first visible position of 3 gives 5; with nothing visible, NO_POSITION
            // (-1) gives 1.
            calendarView.defaultMode = layoutManager.findFirstVisibleItemPosition() + 2;
        }
    }
}
