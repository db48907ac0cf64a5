/*
 * Resets analytics state on the worker thread in a fixed order. It cancels the engagement task and
 * zeroes its times, records the reset time in prefs and clears the stored id. Next the executor's
 * state and local store are wiped and a ResetJob is queued. Last, a FetchJob with a fresh
 * AtomicReference is queued. The enabled flag is read once, before prefs change, and reused for
 * both the prefs disabled flag and collectionDisabled.
 */
package com.calvotro.ibetter;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsResetTask implements Runnable {

    public final AnalyticsHelper analytics;
    public final long timestamp;

    @Override
    public final void run() {
        analytics.checkOnWorkerThread();
        AdConfig config = analytics.host.config;
        analytics.checkInitialized();
        analytics.getLogger().verbose.log("Resetting analytics data (FE)");
        AnalyticsStorage storage = analytics.getSessionStorage();
        storage.checkOnWorkerThread();
        AnalyticsPrefs tracker = storage.engagementTracker;
        tracker.task.cancel();
        tracker.startTime = 0L;
        // lastTime copies the already zeroed startTime, so both end at 0.
        tracker.lastTime = tracker.startTime;
        boolean enabled = analytics.host.isEnabled();
        PrefsHelper prefs = analytics.getPrefs();
        prefs.resetTime.set(this.timestamp);
        // The id is nulled only when one is present; an empty or absent id is left as is.
        if (!TextUtils.isEmpty(prefs.getPrefs().storedId.get())) {
            prefs.storedId.set(null);
        }

        SchemaHolder.initialize();
        if (prefs.host.settings.isFeatureEnabled(AnalyticsFlags.resetAnalyticsFlag)) {
            prefs.lastSessionTime.set(0L);
        }

        // The disabled flag is derived from enabled only when isCollectionConfigured returns
        // false.
        if (!prefs.host.settings.isCollectionConfigured()) {
            prefs.setDisabled(!enabled);
        }

        AnalyticsExecutor executor = analytics.getExecutor();
        executor.checkOnWorkerThread();
        AdConfig executorConfig = executor.host.config;
        executor.checkInitialized();
        // This request is built before resetState and clear run, and it travels with the ResetJob.
        AnalyticsRequest request = executor.buildRequest(false);
        executor.resetState();
        executor.getLocalStore().clear();
        executor.enqueue(new ResetJob(executor, request));
        SchemaHolder.initialize();
        // Same feature flag as the prefs step; when it is on, the session tracker is reset as
        // well.
        if (analytics.host.settings.isFeatureEnabled(AnalyticsFlags.resetAnalyticsFlag)) {
            analytics.getSessionStorage().sessionTracker.reset();
        }

        // Uses the enabled value read at the start, so it matches what setDisabled received.
        analytics.collectionDisabled = !enabled;
        executor = analytics.getExecutor();
        AtomicReference reference = new AtomicReference<>();
        executor.checkOnWorkerThread();
        executor.checkInitialized();
        // A second request is built after the wipe for the fetch job.
        request = executor.buildRequest(false);
        executor.enqueue(new FetchJob(executor, reference, request));
    }

    public AnalyticsResetTask(AnalyticsHelper analytics, long timestamp) {
        this.analytics = analytics;
        this.timestamp = timestamp;
    }
}
