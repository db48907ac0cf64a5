/*
 * When inactivity fires, disconnects the owning AnalyticsExecutor from the service, but only if it
 * is still connected. The step is logged verbosely.
 */
package com.calvotro.ibetter;

public final class InactivityTimeoutTask extends TimeoutTask
{
    public final AnalyticsExecutor owner;

    public InactivityTimeoutTask(AnalyticsExecutor owner, TaskScheduler scheduler) {
        super(scheduler);
        this.owner = owner;
    }

    @Override
    public final void onInactivity() {
        AnalyticsExecutor executor = this.owner;
        // Asserts that the callback runs on the executor's worker thread before connection state
        // is read.
        executor.checkOnWorkerThread();
        if (executor.isConnected()) {
            executor.getLog().verbose.log("Inactivity, disconnecting from the service");
            executor.disconnect();
        }
    }
}
