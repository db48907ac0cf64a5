/*
 * Counts one exposure of an ad key on the owning tracker, keeping per-key counts and first-seen
 * times in the tracker's maps and capping how many distinct keys are tracked.
 */
package com.calvotro.ibetter;

import com.google.android.gms.common.internal.Preconditions;

public final class AdVisibilityIncrementTask implements Runnable {
    public final AdVisibilityTracker owner;
    public final String adKey;
    public final long timestamp;

    public AdVisibilityIncrementTask(final AdVisibilityTracker adVisibilityTracker, final String key, final long time) {
        this.owner = adVisibilityTracker;
        this.adKey = key;
        this.timestamp = time;
    }

    @Override
    public final void run() {
        AdVisibilityTracker adVisibilityTracker = this.owner;
        String key = this.adKey;
        long t = this.timestamp;
        AdConfig adConfig = adVisibilityTracker.host.config;
        // Must run on the tracker's worker thread, and a null or empty key is rejected before any
        // map changes.
        adVisibilityTracker.checkWorkerThread();
        Preconditions.checkNotEmpty(key);
        // When nothing is counted yet, this call's time becomes the tracker's first exposure time.
        if (adVisibilityTracker.adCounts.isEmpty()) {
            adVisibilityTracker.firstExposureTime = t;
        }
        Integer integer = adVisibilityTracker.adCounts.get(key);
        if (integer != null) {
            adVisibilityTracker.adCounts.put(key, integer + 1);
            return;
        }
        // New keys are admitted only below 100 distinct keys; a 101st new key is logged as a
        // warning and dropped, while known keys still increment.
        if (adVisibilityTracker.adCounts.size() < 100) {
            adVisibilityTracker.adCounts.put(key, 1);
            adVisibilityTracker.adStartTimes.put(key, t);
            return;
        }
        adVisibilityTracker.getLogger().warnings.log("Too many ads visible");
    }
}
