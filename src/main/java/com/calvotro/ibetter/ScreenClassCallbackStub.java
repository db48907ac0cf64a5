/*
 * Asks the AdManager's service for the current screen class and passes the callback along;
 * notifyEmpty reports null to that callback instead.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;

public final class ScreenClassCallbackStub extends AdManager.AdCallback {

    public final AdManager owner;
    public final ResultCallback3 callback;

    public ScreenClassCallbackStub(AdManager accountManager, ResultCallback3 callback) {
        // The qualified super call ties this inner AdCallback to the given AdManager instance.
        accountManager.super(true);
        this.owner = accountManager;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        AdManager.getService(owner).getCurrentScreenClass(callback);
    }

    @Override
    public final void notifyEmpty() {
        callback.onResult(null);
    }
}
