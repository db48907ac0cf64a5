/*
 * Logs health data through a remote service. execute looks up the service from the parent
 * AdManager, wraps the three data objects with ObjectWrapper, and passes them with the log source
 * and tag to logHealthData.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class HealthDataCallback extends AdManager.AdCallback {
    public final AdManager parent;
    public final int logSource;
    public final String tag;
    public final Object data1;
    public final Object data2;
    public final Object data3;

    public HealthDataCallback(AdManager parent, boolean flag, int logSource, String tag, Object data1, Object data2, Object data3) {
        // AdCallback is an inner class of AdManager, so its superclass constructor needs the
        // enclosing instance, which parent.super supplies.
        parent.super(false);
        this.parent = parent;
        this.logSource = 5;
        this.tag = tag;
        this.data1 = data1;
        this.data2 = null;
        this.data3 = null;
    }

    @Override
    public final void execute() throws RemoteException {
        ActivityLifecycleCallbacks service = AdManager.getService(parent);
        int source = logSource;
        String logTag = tag;
        IObjectWrapper firstRef = ObjectWrapper.wrap(data1);
        IObjectWrapper secondRef = ObjectWrapper.wrap(data2);
        IObjectWrapper thirdRef = ObjectWrapper.wrap(data3);
        // A RemoteException from this remote call propagates to the caller of execute.
        service.logHealthData(source, logTag, firstRef, secondRef, thirdRef);
    }
}
