package com.calvotro.ibetter;

import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The start-date picker: the schedule starts on the picked day, the row shows it, and the
 * caller's listener (if any) is told.
 */
public final class ScheduleDateSelectListener implements OnDateSelectListener {

    public final RealmSchedule schedule;

    public final TextView displayText;

    public final OnDateSelectListener callback;

    public ScheduleDateSelectListener(RealmSchedule schedule, TextView displayText, OnDateSelectListener callback) {
        this.schedule = schedule;
        this.displayText = displayText;
        this.callback = callback;
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar(year, month, day);
        if (schedule != null) schedule.setStartTime(calendar);
        if (displayText != null) displayText.setText(DateUtils.formatCalendar(calendar, 16));
        if (callback != null) callback.onDateChanged(year, month, day);
    }
}
