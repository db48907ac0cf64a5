package com.calvotro.ibetter;

import android.os.RemoteException;

public final class ScreenNameCallbackStub extends AdManager.AdCallback {
    public final AdManager owner;
    public final ScreenNameReceiver callback;

    public ScreenNameCallbackStub(AdManager adManager, ScreenNameReceiver screenNameReceiver) {
        // AdCallback is an inner class of AdManager, so its constructor needs the enclosing
        // instance.
        adManager.super(true);
        this.owner = adManager;
        this.callback = screenNameReceiver;
    }

    @Override
    public final void requestScreenName() throws RemoteException {
        AdManager.getService(owner).getCurrentScreenName(callback);
    }

    @Override
    public final void onNoResult() {
        // When there is no result, the callback still fires, with null.
        callback.onResult(null);
    }
}
