/*
 * Scroll listener that asks the RecyclerView to lay itself out again each time scrolling comes to
 * rest. The CalendarView argument and the scroll offsets are ignored.
 */
package com.calvotro.ibetter;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.ui.views.CalendarView;

public class CalendarScrollListener2 extends RecyclerView.OnScrollListener {

    public CalendarScrollListener2(CalendarView cv) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so dragging and settling states are skipped.
        if (newState == 0)
            recyclerView.requestLayout();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
