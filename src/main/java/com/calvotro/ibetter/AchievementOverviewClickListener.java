package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.AchievementActivity;

/**
 * The most recent achievement's row: opens the list of all achievements.
 */
public final class AchievementOverviewClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public AchievementOverviewClickListener(ScheduleCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AchievementActivity.start(adapter.context);
    }
}
