/*
 * Wraps a pending callback so that its deliver call can be handed to a handler or executor and run
 * later.
 */
package com.calvotro.ibetter;

public final class ResultCallbackRunnable implements Runnable {

    public final ResultCallbacks.PendingCallback callback;

    public ResultCallbackRunnable(ResultCallbacks.PendingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.deliver();
    }
}
