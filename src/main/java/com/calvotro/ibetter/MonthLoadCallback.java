package com.calvotro.ibetter;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.ui.views.CalendarView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The month calendar's pages run back from the loaded month. At the oldest page five more
 * months are built on the pool and appended on the main thread.
 */
public final class MonthLoadCallback implements CalendarView.OnLoadListener {

    public final CalendarView calendarView;

    public final String scheduleId;

    public MonthLoadCallback(CalendarView calendarView, String scheduleId) {
        this.calendarView = calendarView;
        this.scheduleId = scheduleId;
    }

    @Override
    public void onLoadStart(int position) {
    }

    @Override
    public void onLoadEnd(final int position) {
        final CalendarView.CalendarAdapter adapter = calendarView.adapter;
        CSThreadpoolExecutorHelper.getInstance().execute(() -> {
            final List<CalendarView.CalendarDay> months = new ArrayList<>();
            Realm realm = Realm.getDefaultInstance();
            try {
                GregorianCalendar calendar = new GregorianCalendar(calendarView.year, calendarView.month, 1);
                calendar.add(Calendar.MONTH, -position);
                for (int i = 0; i < 5; i++) {
                    months.add(calendarView.buildMonthPage(realm, scheduleId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)));
                    calendar.add(Calendar.MONTH, -1);
                }
            } finally {
                realm.close();
            }
            CalendarLoadTask.appendPages(adapter, position, months);
        });
    }
}
