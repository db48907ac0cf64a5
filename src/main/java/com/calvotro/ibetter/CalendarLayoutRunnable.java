/*
 * Sizes a CalendarView's grid once its width is measured, then attaches the adapter and scrolls to
 * the starting page. Each cell's height equals its width: the measured width minus 8dp, divided by
 * seven columns. From that it derives the normal height (five rows plus the week header) and the
 * small height (one row plus the header).
 */
package com.calvotro.ibetter;

import android.view.ViewGroup;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ui.views.CalendarView;

public class CalendarLayoutRunnable implements Runnable {
    private final CalendarView calendarView;

    public CalendarLayoutRunnable(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public void run() {
        // With a measured width of 736px and 8dp converting to 16px, this gives (736 - 16) / 7 =
        // 102px per cell, using integer division.
        this.calendarView.minHomeHeight = (this.calendarView.getMeasuredWidth() - ViewHelper.dp2px(8.0F)) / 7;
        this.calendarView.normalHomeHeight = (this.calendarView.minHomeHeight * 5) + this.calendarView.weekHeader.getMeasuredHeight();
        this.calendarView.smallHomeHeight = this.calendarView.minHomeHeight + this.calendarView.weekHeader.getMeasuredHeight();
        this.calendarView.adapter.cellSize = this.calendarView.minHomeHeight;
        ViewGroup.LayoutParams recyclerLayoutParam = this.calendarView.recyclerView.getLayoutParams();
        if (recyclerLayoutParam != null) {
            recyclerLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Unless a reload is pending, the view and the list are pinned to exactly five rows;
            // with a reload pending, both fill their parent instead.
            if (!this.calendarView.pendingReload) {
                ViewGroup.LayoutParams calendarLayoutParam = this.calendarView.getLayoutParams();
                calendarLayoutParam.height = this.calendarView.normalHomeHeight;
                recyclerLayoutParam.height = this.calendarView.minHomeHeight * 5;
            } else {
                this.calendarView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                recyclerLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            this.calendarView.recyclerView.setLayoutParams(recyclerLayoutParam);
        }
        // Limit the recycled view pool for view type 0 to 15 entries.
        this.calendarView.recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 15);
        // cellSize is set before the adapter is attached, so cells bound on attach already use the
        // computed size.
        this.calendarView.recyclerView.setAdapter(this.calendarView.adapter);
        this.calendarView.recyclerView.scrollToPosition(this.calendarView.defaultMode - 2);
        this.calendarView.requestLayout();
        String debugMessage = "MeasuredWidth: " + this.calendarView.getMeasuredWidth() + " itemWidth: " + this.calendarView.minHomeHeight + " mNormalHomeHeight: " + this.calendarView.normalHomeHeight;
        this.calendarView.pageAnimator = null;
    }
}
