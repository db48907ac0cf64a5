/*
 * Routes clicks on a ButtonGroup's two buttons to its action listener. It disables the tapped view
 * first and posts an EnableViewRunnable to run 256 ms later.
 */
package com.calvotro.ibetter;

import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    public final ButtonGroup owner;

    public DebouncedClickListener(ButtonGroup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no action listener the click is dropped and the view stays enabled.
        ButtonActionListener listener = ButtonGroup.getActionListener(owner);
        if (listener == null) {
            return;
        }
        v.setEnabled(false);
        ButtonGroup.handler.postDelayed(new EnableViewRunnable(this, v), 256);
        // The listener must be a ButtonActionListenerImpl or the cast throws. A view that is
        // neither button is still disabled but dispatches nothing.
        if (v == ButtonGroup.getFirstButton(owner)) {
            ((ButtonActionListenerImpl) listener).onPositiveClick();
        } else if (v == ButtonGroup.getSecondButton(owner)) {
            ((ButtonActionListenerImpl) listener).onNegativeClick(owner);
        }
    }
}
