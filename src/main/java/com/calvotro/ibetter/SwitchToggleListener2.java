/*
 * Flips the switch's checked state each time the clicked view is tapped.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchToggleListener2 implements View.OnClickListener {
    public final SwitchCompat switchView;

    public SwitchToggleListener2(ScheduleCardAdapter scheduleCardAdapter, SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        switchView.setChecked(!switchView.isChecked());
    }
}
