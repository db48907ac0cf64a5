package com.calvotro.ibetter;

import android.os.Handler;

/**
 * Owns the handler that background-state changes and pending results are posted to.
 */
public class ResultCallbacks {
    public final Handler handler;

    public ResultCallbacks(Handler handler) {
        this.handler = handler;
    }

    public static Handler getHandler(ResultCallbacks callbacks) {
        return callbacks.handler;
    }

    /** A result waiting to be handed to its callback. */
    public interface PendingCallback {
        void deliver();
    }
}
