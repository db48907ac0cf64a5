/*
 * Handles a finished pattern on LockFragment's pattern view: it stores the drawn pattern on the
 * fragment, changes the title to the draw-again prompt, clears the pattern at once and asks the
 * fragment to refresh its unlock state.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_app.views.CSLocusPassWordView;

public class DrawPasswordListener implements CSLocusPassWordView.OnCompleteListener {
    public final LockFragment owner;

    public DrawPasswordListener(LockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(String password) {
        LockFragment.setPassword(owner, password);
        owner.titleView.setText(owner.getString(com.calvotro.clover_app.R.string.lock_draw_again));
        owner.passwordView.clearPassword(0L);
        LockFragment.refreshUnlock(owner);
    }
}
