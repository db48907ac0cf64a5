package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.HistoryActivity;

/**
 * A record shown in a list of records: opens the history of the adapter's schedule, or of all
 * schedules when the list belongs to none.
 */
public final class HistoryButtonClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public HistoryButtonClickListener(ScheduleCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        HistoryActivity.start(adapter.context, adapter.schedule != null ? adapter.schedule.getUniqueID() : null);
    }
}
