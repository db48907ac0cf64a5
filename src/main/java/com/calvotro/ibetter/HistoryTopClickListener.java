package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.models.messages.MessageNewAchievement;

import org.greenrobot.eventbus.EventBus;

/**
 * A list footer with a title ("more" / "less"): asks the statistics page to show or hide its
 * extra achievement entries.
 */
public final class HistoryTopClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public HistoryTopClickListener(ScheduleCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new MessageNewAchievement(MessageNewAchievement.REFRESH_TYPE_SWITCH_ACHIEVEMENT_PART));
    }
}
