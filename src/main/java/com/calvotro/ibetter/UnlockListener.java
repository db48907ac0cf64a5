package com.calvotro.ibetter;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.views.CSLocusPassWordView;

/**
 * Checks a drawing against the fragment's password: the stored pattern when unlocking (states 0
 * and 3) or confirming the old one (2), the first drawing when setting a new one (1). A wrong
 * drawing is shown as an error and cleared; setting starts over from the first drawing.
 */
public class UnlockListener implements CSLocusPassWordView.OnCompleteListener {
    public final LockFragment owner;

    public UnlockListener(LockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(String password) {
        int state = LockFragment.getState(owner);
        if (!password.equals(LockFragment.getPassword(owner))) {
            owner.passwordView.markError();
            owner.passwordView.clearPassword(500L);
            owner.titleView.setText(owner.getString(R.string.lock_draw_wrong));
            if (state == 1) {
                LockFragment.setPassword(owner, null);
                LockFragment.attachDrawListener(owner);
            }
            return;
        }
        owner.passwordView.clearPassword(0L);
        if (state == 2) {
            // The old pattern is confirmed: draw the new one twice.
            LockFragment.setState(owner, 1);
            owner.titleView.setText(owner.getString(R.string.lock_draw_map));
            LockFragment.attachDrawListener(owner);
            return;
        }
        if (state == 1) {
            owner.passwordView.resetPassWord(password);
        }
        if (owner.listener != null) {
            owner.listener.onResult(true);
        }
    }
}
