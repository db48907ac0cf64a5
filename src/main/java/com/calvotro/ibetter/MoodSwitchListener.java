/*
 * Switch listener that copies each checked-state change straight into the owning adapter's
 * schedule through setAllowMood, with no other handling.
 */
package com.calvotro.ibetter;

import android.widget.CompoundButton;

public class MoodSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ScheduleCardAdapter owner;

    public MoodSwitchListener(ScheduleCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.owner.schedule.setAllowMood(isChecked);
    }
}
