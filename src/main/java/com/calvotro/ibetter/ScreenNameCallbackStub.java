/*
 * Callback that asks the AdManager's service for the current screen name. execute forwards the
 * request to that service, and notifyEmpty delivers null to the same receiver.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;

public final class ScreenNameCallbackStub extends AdManager.AdCallback {
    public final AdManager owner;
    public final ResultCallback3 callback;

    public ScreenNameCallbackStub(AdManager adManager, ResultCallback3 screenNameReceiver) {
        // AdCallback is an inner class of AdManager, so the qualified super call binds adManager
        // as its enclosing instance.
        adManager.super(true);
        this.owner = adManager;
        this.callback = screenNameReceiver;
    }

    @Override
    public final void execute() throws RemoteException {
        AdManager.getService(owner).getCurrentScreenName(callback);
    }

    @Override
    public final void notifyEmpty() {
        callback.onResult(null);
    }
}
