/*
 * Queued ad-manager task that asks the measurement service for conditional user properties
 * matching a name and a value, and delivers the answer to a callback. execute forwards the query
 * through AdManager's service, and notifyEmpty hands the same callback null.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;

public final class ConditionalPropertiesTask extends AdManager.AdCallback {
    public final String name;
    public final String value;
    public final AdManager appMeasurement;
    public final ResultCallback3 callback;

    public ConditionalPropertiesTask(AdManager appMeasurement, String name, String value, ResultCallback3 callback) {
        appMeasurement.super(true);
        this.appMeasurement = appMeasurement;
        this.name = name;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        AdManager.getService(this.appMeasurement).getConditionalUserProperties(this.name, this.value,
                this.callback);
    }

    @Override
    public final void notifyEmpty() {
        // On this path the callback receives null rather than an empty result.
        callback.onResult(null);
    }
}
