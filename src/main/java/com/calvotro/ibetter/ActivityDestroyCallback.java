/*
 * Reports the destruction of an Activity to the AdManager's remote service. The activity is passed
 * as an ObjectWrapper, along with the timestamp inherited from AdCallback.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Forwards the destruction of an {@code Activity} to the remote service.
 */
public final class ActivityDestroyCallback extends AdManager.AdCallback {

    public final AdManager.LifecycleCallbacks owner;
    public final Activity activity;

    public ActivityDestroyCallback(AdManager.LifecycleCallbacks _this, Activity activity) {
        // Qualified superclass call that ties this AdCallback to the AdManager instance owning the
        // lifecycle callbacks; execute later reaches the service through it.
        _this.outer.super(true);
        this.owner = _this;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        AdManager.getService(owner.outer).onActivityDestroyed(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
