/*
 * Click handler that passes the calendar view's current pendingReload flag to setPageOpen and then
 * inverts the flag, so successive clicks alternate between false and true.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.views.CalendarView;

public class CalendarToggleListener implements View.OnClickListener {
    public final CalendarView calendarView;
    public CalendarToggleListener(CalendarView calendarView){
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        this.calendarView.setPageOpen(this.calendarView.pendingReload);
        this.calendarView.pendingReload ^= true;
    }
}
