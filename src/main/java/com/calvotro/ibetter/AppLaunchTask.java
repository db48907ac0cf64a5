/*
 * Delivers an app-launch event to the host's analytics service on whatever thread runs it. With no
 * service bound, the event is logged as discarded. Otherwise the service gets onAppLaunch, stored
 * data is reset when flush is set, the event goes through host.sendData, and the host is
 * refreshed. A RemoteException stops the sequence at the failing call and is logged.
 */
package com.calvotro.ibetter;

import android.os.RemoteException;

public final class AppLaunchTask implements Runnable {
    public final AnalyticsExecutor host;
    public final AnalyticsRequest event;
    public final boolean flush;


    public AppLaunchTask(AnalyticsExecutor analyticsExecutor , AnalyticsRequest analyticsRequest ,  boolean flush) {
        this.host = analyticsExecutor;
        this.event = analyticsRequest;
        this.flush = flush;
    }

    @Override
    public final void run() {
        // Read once into a local so the null check and the calls below use the same reference,
        // even if host.service is reassigned meanwhile.
        AnalyticsService analyticsService = this.host.service;
        if (analyticsService == null) {
            this.host.getLogger().error.log("Discarding data. Failed to send app launch");
            return;
        }
        try {
            analyticsService.onAppLaunch(this.event);
            // The reset comes only after onAppLaunch has succeeded and before the event is sent.
            if (this.flush) {
                this.host.getStorage().resetData();
            }
            this.host.sendData(analyticsService, null, this.event);
            this.host.refresh();
        }
        catch (RemoteException e) {

            this.host.getLogger().error.log("Failed to send app launch to the service", e);
        }
    }
}
