/*
 * Click listener that flips the given switch on each click. The adapter argument is not stored.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchToggleListener implements View.OnClickListener {
    public final SwitchCompat switchView;

    public SwitchToggleListener(ScheduleCardAdapter adapter, SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        // An unchecked switch becomes checked, and a checked one becomes unchecked.
        switchView.setChecked(!switchView.isChecked());
    }
}
