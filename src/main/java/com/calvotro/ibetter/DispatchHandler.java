/*
 * Handler on the given looper that turns each message into a call to owner.onMessage(); because
 * dispatchMessage skips super, message contents, posted Runnables and handleMessage are ignored.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DispatchHandler extends Handler {
    public final LockOwner owner;

    public DispatchHandler(LockOwner owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        owner.onMessage();
    }
}
