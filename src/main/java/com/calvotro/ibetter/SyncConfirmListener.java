package com.calvotro.ibetter;

import android.view.View;

/**
 * Confirms the option chosen on a sync setup page (currentStep) to the hosting screen.
 */
public class SyncConfirmListener implements View.OnClickListener {
    public final SyncInitFragment owner;

    public SyncConfirmListener(SyncInitFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.notifyResult(true, owner.currentStep);
    }
}
