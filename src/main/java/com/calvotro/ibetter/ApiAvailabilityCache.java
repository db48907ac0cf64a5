package com.calvotro.ibetter;

import android.content.Context;
import android.util.SparseIntArray;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Wrapper class around {@link PlayServicesHelper} that uses a
 * cache to avoid unnecessary operations over multiple calls.
 */
public class ApiAvailabilityCache {
    public final SparseIntArray availabilityCache = new SparseIntArray();

    public PlayServicesHelper availabilityChecker;

    /**
     * @param availabilityChecker the {@link PlayServicesHelper} that will fetch the
     *                            availability for a given minimum version
     */
    public ApiAvailabilityCache(PlayServicesHelper availabilityChecker) {
        Preconditions.checkNotNull(availabilityChecker);
        this.availabilityChecker = availabilityChecker;
    }

    // Using the underlying preexisting source to ask the google play services
    // for the availability status, looking in the cache for any clients whose
    // status we've already queried.
    public int getAvailabilityStatus(Context context, Api.ClientOptions options) {
        Preconditions.checkNotNull((Object) context);
        Preconditions.checkNotNull(options);
        Api.ClientOptions client = (Api.ClientOptions) options;
        int minApkVersion = options.getMinApkVersion();
        // check cache first if cant find out use a heuristic
        int cached = availabilityCache.get(minApkVersion, -1);
        if (cached != -1) return cached;

        // a cached success for a higher minimum version means success here too
        int errorStatus = -1;
        // This scan is linear over every cached version.
        for (int i = 0; i < this.availabilityCache.size(); i++) {
            int key = this.availabilityCache.keyAt(i);
            // Only a success cached for a higher version carries over. Lower versions and cached
            // errors imply nothing for this version.
            if (key > minApkVersion && this.availabilityCache.get(key) == 0) {
                errorStatus = 0;
                break;
            }
        }

        if (errorStatus == -1) {
            errorStatus = availabilityChecker.getErrorCodeOrDefault(context, minApkVersion);
        }
        // Inferred results and errors are cached too, so this version is never queried again.
        availabilityCache.put(minApkVersion, errorStatus);
        return errorStatus;
    }
}
