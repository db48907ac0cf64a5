/*
 * Runnable that enables the captured view again when it runs; the DebouncedClickListener passed to
 * the constructor is not stored.
 */
package com.calvotro.ibetter;

import android.view.View;

public class EnableViewRunnable implements Runnable {

    public final View view;

    public EnableViewRunnable(final DebouncedClickListener debouncedClickListener, final View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
