/*
 * Click handler that calls the owner's notifyResult with false and the owner's currentStep, read
 * at the moment of the click.
 */
package com.calvotro.ibetter;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final SyncInitFragment owner;

    public ReloadClickListener(SyncInitFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.notifyResult(false, owner.currentStep);
    }
}
