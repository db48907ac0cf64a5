/*
 * Runnable that, when run, asks the tracker it holds to flush its recorded exposures as of the
 * timestamp captured at construction.
 */
package com.calvotro.ibetter;

public final class AdDelayedCallTask implements Runnable {
    public final AdVisibilityTracker owner;
    public final long timestamp;

    public AdDelayedCallTask(final AdVisibilityTracker tracker, final long t) {
        this.owner = tracker;
        this.timestamp = t;
    }

    @Override
    public final void run() {
        final AdVisibilityTracker adVisibilityTracker = this.owner;
        adVisibilityTracker.flushExposures(this.timestamp);
    }
}
