package com.calvotro.ibetter;

import android.view.View;

/**
 * One choice among a sync setup page's options: the tapped one is selected and becomes
 * currentStep (1 for the first option, 2 for the second, ...).
 */
public class SyncOptionClickListener implements View.OnClickListener {
    public final SyncInitFragment owner;
    public final View[] options;

    public SyncOptionClickListener(SyncInitFragment owner, View... options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(options[i] == v);
            if (options[i] == v) owner.currentStep = i + 1;
        }
    }
}
