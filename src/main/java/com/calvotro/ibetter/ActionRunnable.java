/*
 * Adapts an ApiCallbacks.Callback to Runnable, so that running it invokes the callback's call
 * method once.
 */
package com.calvotro.ibetter;

public final class ActionRunnable implements Runnable {
    public final ApiCallbacks.Callback callback;

    @Override
    public final void run() {
        callback.call();
    }

    public ActionRunnable(ApiCallbacks.Callback callback) {
        this.callback = callback;
    }
}
