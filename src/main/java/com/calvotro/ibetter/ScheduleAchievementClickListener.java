package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.AchievementActivity;

/**
 * The achievement preview on a schedule's page: opens that schedule's achievements.
 */
public final class ScheduleAchievementClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public final DataDisplayModel model;

    public ScheduleAchievementClickListener(ScheduleCardAdapter adapter, DataDisplayModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        AchievementActivity.startWithScheduleId(adapter.context, model.getScheduleId());
    }
}
