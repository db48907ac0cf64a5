package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * The month calendar's left arrow: one month back (pages run newest first), which brings back
 * the right arrow.
 */
public final class PrevWeekClickListener implements View.OnClickListener {

    public final CalendarView calendarView;

    public final View nextView;

    public final TextView labelView;

    public PrevWeekClickListener(CalendarView calendarView, View nextView, TextView labelView) {
        this.calendarView = calendarView;
        this.nextView = nextView;
        this.labelView = labelView;
    }

    @Override
    public void onClick(View view) {
        if (PrevMonthClickListener.showPage(calendarView, labelView, 1) > 0) {
            nextView.setVisibility(View.VISIBLE);
        }
    }
}
