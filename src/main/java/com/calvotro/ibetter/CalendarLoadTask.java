package com.calvotro.ibetter;

import com.calvotro.clover_common.CSThreadpoolExecutorHelper;
import com.calvotro.ibetter.ui.views.CalendarView;

import io.realm.Realm;

import java.util.List;

/**
 * Runs on the pool when the week calendar is scrolled to its oldest row: builds the next 20
 * older weeks and appends them on the main thread.
 */
public final class CalendarLoadTask implements Runnable {

    public final CalendarPageListener listener;

    public final int position;

    public CalendarLoadTask(CalendarPageListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        final CalendarView calendarView = listener.calendarView;
        final CalendarView.CalendarAdapter adapter = calendarView.adapter;
        Realm realm = Realm.getDefaultInstance();
        final List<CalendarView.CalendarDay> weeks;
        try {
            weeks = calendarView.buildPageList(realm, null, adapter.weekCount + 1);
        } finally {
            realm.close();
        }
        adapter.weekCount++;
        appendPages(adapter, position, weeks);
    }

    /** Appends loaded pages on the main thread and lets the adapter load again. */
    public static void appendPages(final CalendarView.CalendarAdapter adapter, final int position, final List<CalendarView.CalendarDay> pages) {
        CSThreadpoolExecutorHelper.getMainThreadInstance().execute(() -> {
            adapter.days.addAll(pages);
            adapter.notifyItemRangeInserted(position, pages.size());
            adapter.loading = false;
        });
    }
}
