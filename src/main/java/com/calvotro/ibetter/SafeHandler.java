/*
 * Keeps Handler's two looper constructors and makes dispatchMessage final, so messages always
 * follow Handler's own routing. Subclasses can still handle messages through handleMessage or a
 * Handler.Callback.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose message dispatch cannot be overridden by subclasses.
 */
public class SafeHandler extends Handler {

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
