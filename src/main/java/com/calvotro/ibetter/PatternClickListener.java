package com.calvotro.ibetter;

import android.app.Activity;
import android.view.View;

import com.calvotro.ibetter.ui.activity.EditActivity;

/**
 * The repeat-pattern row: opens the pattern screen with the schedule's current pattern; the
 * result comes back to EditActivity.onActivityResult.
 */
public final class PatternClickListener implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public PatternClickListener(ScheduleCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        EditActivity.startForPatternResult((Activity) adapter.context, adapter.schedule.getUniqueID(),
                adapter.schedule.getPatternType(), adapter.schedule.getPatternValue());
    }
}
