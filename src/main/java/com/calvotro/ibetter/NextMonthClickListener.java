package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import com.calvotro.ibetter.ui.views.CalendarView;

/**
 * The year calendar's right arrow: on one year page, its label in the header.
 */
public final class NextMonthClickListener implements View.OnClickListener {

    public final CalendarView calendarView;

    public final TextView labelView;

    public NextMonthClickListener(CalendarView calendarView, TextView labelView) {
        this.calendarView = calendarView;
        this.labelView = labelView;
    }

    @Override
    public void onClick(View view) {
        PrevMonthClickListener.showPage(calendarView, labelView, 1);
    }
}
