package com.calvotro.ibetter;

import android.app.Activity;
import android.os.RemoteException;

/**
 * Forwards the destruction of an {@code Activity} to the remote service.
 */
public final class ActivityDestroyCallback extends AdManager.AdCallback {

    public final AdManager.LifecycleListener owner;
    public final Activity activity;

    public ActivityDestroyCallback(AdManager.LifecycleListener _this, Activity activity) {
        _this.manager.super(true);
        this.owner = _this;
        this.activity = activity;
    }

    @Override
    public final void onDestroyed() throws RemoteException {
        // Sends the wrapped activity with the timestamp held by the base callback. A failed remote
        // call throws RemoteException.
        AdManager.getRemote(owner.manager).onActivityDestroyed(new ActivityRef<>(this.activity), this.timestamp);
    }
}
