package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import com.calvotro.ibetter.models.RealmSchedule;

/**
 * The goal picker: the schedule takes the picked number of days (0 = forever), the row shows
 * it, and the repeat row shows only for a finite goal.
 */
public final class GoalSelectListener implements OnPickerSelectListener {

    public final View viewRepeat;

    public final TextView summary;

    public final RealmSchedule schedule;

    public GoalSelectListener(View viewRepeat, TextView summary, RealmSchedule schedule) {
        this.viewRepeat = viewRepeat;
        this.summary = summary;
        this.schedule = schedule;
    }

    @Override
    public void onPickerSelect(int index, WheelAdapter.WheelItem item) {
        schedule.setGoal(item.value);
        AppUtils.setItemText(summary, index, item);
        viewRepeat.setVisibility(item.value != 0 ? View.VISIBLE : View.GONE);
    }
}
