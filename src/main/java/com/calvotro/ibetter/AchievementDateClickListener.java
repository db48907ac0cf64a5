package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.AchievementActivity;

/**
 * An achievement in one schedule's list: opens it in the pager, among that schedule's own.
 */
public final class AchievementDateClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public final DataDisplayModel model;

    public AchievementDateClickListener(ScheduleCardAdapter adapter, DataDisplayModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        AchievementActivity.startWithTokenAndScheduleId(adapter.context, model.getAchievementToken(),
                model.getAchievementValue(), model.getScheduleId());
    }
}
