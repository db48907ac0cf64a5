package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * The month calendar's right arrow: one month on, hidden again on the newest month.
 */
public final class NextWeekClickListener implements View.OnClickListener {

    public final CalendarView calendarView;

    public final View nextView;

    public final TextView labelView;

    public NextWeekClickListener(CalendarView calendarView, View nextView, TextView labelView) {
        this.calendarView = calendarView;
        this.nextView = nextView;
        this.labelView = labelView;
    }

    @Override
    public void onClick(View view) {
        if (PrevMonthClickListener.showPage(calendarView, labelView, -1) == 0) {
            nextView.setVisibility(View.INVISIBLE);
        }
    }
}
