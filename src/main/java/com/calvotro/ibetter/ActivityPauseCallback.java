/*
 * Reports an activity pause to the service obtained from AdManager, passing the wrapped activity
 * and the eventTime held by the AdCallback base class.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityPauseCallback extends AdManager.AdCallback {
    public final AdManager.LifecycleCallbacks parentCallback;
    public final Activity activity;

    public ActivityPauseCallback(AdManager.LifecycleCallbacks parentCallback, Activity activity) {
        // AdCallback is an inner class of AdManager, so its constructor needs the enclosing
        // instance, which is taken from parentCallback.outer.
        parentCallback.outer.super(true);
        this.parentCallback = parentCallback;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        AdManager.getService(this.parentCallback.outer).onActivityPaused(ObjectWrapper.wrap(this.activity), this.eventTime);
    }
}
