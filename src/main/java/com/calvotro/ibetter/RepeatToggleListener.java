/*
 * Copies each checked change of a compound button into the repeatable flag of the adapter's
 * schedule. The schedule is read at each event, so it must be set by then.
 */
package com.calvotro.ibetter;

import android.widget.CompoundButton;

public class RepeatToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ScheduleCardAdapter repeatToggle;

    public RepeatToggleListener(ScheduleCardAdapter repeatToggle) {
        this.repeatToggle = repeatToggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        repeatToggle.schedule.setRepeatable(isChecked);
    }
}
