package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.HistoryActivity;

/**
 * A record on a schedule's page: opens the history of the record's schedule.
 */
public final class HistoryModelButtonClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public final DataDisplayModel model;

    public HistoryModelButtonClickListener(ScheduleCardAdapter adapter, DataDisplayModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        HistoryActivity.start(adapter.context, model.getScheduleId());
    }
}
