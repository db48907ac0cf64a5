/*
 * Click listener that runs the wrapped listener first, then disables the clicked view and posts an
 * EnableViewRunnable for it after the delay.
 */
package com.calvotro.ibetter;

import android.view.View;

public final class DebouncedClickListener2 implements View.OnClickListener {

    public final View.OnClickListener listener;

    public final int delayMillis;

    public DebouncedClickListener2(View.OnClickListener listener, int delayMillis) {
        this.listener = listener;
        this.delayMillis = delayMillis;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.listener.onClick(view);
        view.setEnabled(false);
        int i = this.delayMillis;
        // Zero or negative delays fall back to 500 ms. An exception from the wrapped listener
        // skips both the disabling and the posted runnable.
        if (i <= 0) {
            i = 500;
        }
        view.postDelayed(new EnableViewRunnable(null, view), i);
    }
}
