/*
 * Android Handler bound to a given Looper, with an optional Callback, whose message dispatch is
 * final so no subclass can change how messages are routed.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ForwardingHandler extends Handler {

    public ForwardingHandler(Looper looper) {
        super(looper);
    }

    public ForwardingHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

}
