package com.calvotro.ibetter;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivitySaveStateCallback extends AdManager.AdCallback {
    public final AdManager.ActivityCallbacks binding;
    public final Activity activity;
    public final ResultCallback3 callback;

    public ActivitySaveStateCallback(AdManager.ActivityCallbacks callbacks, Activity activity, ResultCallback3 callback) {
        // Qualified superclass call: the base AdCallback is bound to callbacks.outer and given
        // true.
        callbacks.outer.super(true);
        this.binding = callbacks;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        // timestamp is the value inherited from AdCallback.
        AdManager.getService(this.binding.outer)
                .onActivitySaveInstanceState(new ActivityRef<>(this.activity), this.callback, this.timestamp);
    }
}
