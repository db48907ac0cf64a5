/*
 * Queues one save-instance-state event for an activity as an ad callback. When the callback runs,
 * it forwards the wrapped activity, the result callback and the inherited timestamp to the service
 * that AdManager resolves.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivitySaveStateCallback extends AdManager.AdCallback {
    public final AdManager.LifecycleCallbacks binding;
    public final Activity activity;
    public final ResultCallback3 callback;

    public ActivitySaveStateCallback(AdManager.LifecycleCallbacks callbacks, Activity activity, ResultCallback3 callback) {
        // AdManager.AdCallback is an inner class, so its constructor has to be invoked on the
        // enclosing AdManager instance, which is reached through the lifecycle callbacks' outer
        // reference.
        callbacks.outer.super(true);
        this.binding = callbacks;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        // The Activity is wrapped with ObjectWrapper so that it can be passed across the binder
        // interface as an opaque object.
        AdManager.getService(this.binding.outer)
                .onActivitySaveInstanceState(ObjectWrapper.wrap(this.activity), this.callback, this.timestamp);
    }
}
