/*
 * Sizes a calendar grid once the calendar view has been measured. The width is split into seven
 * cells, the grid height is set to six rows, the adapter is attached, and the total height
 * including the week header is recorded.
 */
package com.calvotro.ibetter;

import android.widget.LinearLayout;

import com.calvotro.ibetter.ui.views.CalendarView;

public class CalendarMeasureTask implements Runnable{

    public final CalendarView calendarView;

    public CalendarMeasureTask(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void run() {
        // Integer division drops any remainder: a measured width of 703 gives 100-pixel cells. A
        // width of 0 (not yet measured) gives 0.
        int itemSize = calendarView.getMeasuredWidth() / 7;

        calendarView.adapter.cellSize = itemSize;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) calendarView.recyclerView.getLayoutParams();
        // Six rows of cells, e.g. 600 for 100-pixel cells.
        int newHeight = itemSize * 6;
        lp.height = newHeight;
        calendarView.recyclerView.setLayoutParams(lp);

        calendarView.recyclerView.setAdapter(calendarView.adapter);
        calendarView.viewHeight = newHeight + calendarView.weekHeader.getMeasuredHeight();
    }
}
