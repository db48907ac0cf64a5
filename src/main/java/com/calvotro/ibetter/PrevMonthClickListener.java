package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * The year calendar's left arrow: back one year page, its label in the header.
 */
public final class PrevMonthClickListener implements View.OnClickListener {

    public final CalendarView calendarView;

    public final TextView labelView;

    public PrevMonthClickListener(CalendarView calendarView, TextView labelView) {
        this.calendarView = calendarView;
        this.labelView = labelView;
    }

    @Override
    public void onClick(View view) {
        showPage(calendarView, labelView, -1);
    }

    /**
     * Scrolls by delta pages from the first visible one when that page exists, shows its label
     * and returns its position; otherwise returns -1.
     */
    public static int showPage(CalendarView calendarView, TextView labelView, int delta) {
        LinearLayoutManager manager = (LinearLayoutManager) calendarView.recyclerView.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition() + delta;
        if (position < 0 || position >= calendarView.adapter.getItemCount()) return -1;
        calendarView.recyclerView.smoothScrollToPosition(position);
        labelView.setText(calendarView.adapter.days.get(position).label);
        return position;
    }
}
