/*
 * Decides, once per process, whether the phenotype content provider can be queried. An unsupported
 * authority is rejected on every call without touching the cache. Otherwise the answer comes from
 * a volatile cached Optional, which is computed under a lock the first time. The provider counts
 * as usable when the app is the gms package itself or the authority resolves to a provider owned
 * by it, and in both cases that package must be installed as a system or updated system app.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;
import com.google.common.base.Optional;

/** Checks whether the phenotype content provider authority can be used. */
public final class PhenotypeAuthorityHelper {

    /**
     * Absent until the first completed check. It is volatile so that a value written under the
     * lock is visible to readers that skip the lock.
     */
    public static volatile Optional<Boolean> cachedFlag = Optional.absent();

    public static final Object lock = new Object();

    public static boolean isPhenotypeAvailable(Context context, Uri localPhenotypeUri) {
        String uriAuthority = localPhenotypeUri.getAuthority();
        if (!"com.google.android.gms.phenotype".equals(uriAuthority)) {
            // Capacity is sized through ToStringHelper.lengthPlus from the authority and 91, which
            // is the length of the fixed text appended after it.
            int capacity = ToStringHelper.lengthPlus((Object) uriAuthority, 91);
            Log.e(
                    "PhenotypeClientHelper",
                    new StringBuilder(capacity)
                            .append(uriAuthority)
                            .append(" is an unsupported authority. "
                                    + "Only com.google.android.gms.phenotype authority is supported.")
                            .toString());
            return false;
        }

        // Fast path without locking once the answer is known.
        if (cachedFlag.isPresent()) {
            return cachedFlag.get();
        }
        synchronized (lock) {
            // Checked again inside the lock, since another thread may have filled the cache while
            // this one waited.
            if (cachedFlag.isPresent()) {
                return cachedFlag.get();
            }
            boolean isPhenotypeSyncAuthorityPresent = false;
            if ("com.google.android.gms".equals(context.getPackageName())) {
                isPhenotypeSyncAuthorityPresent = true;
            } else {
                PackageManager packageManager = context.getPackageManager();
                ProviderInfo providerInfo =
                        packageManager.resolveContentProvider("com.google.android.gms.phenotype", 0);
                // The assignment inside the condition makes the flag false when no provider
                // resolves, and the owner check runs only when one does.
                if(isPhenotypeSyncAuthorityPresent = providerInfo != null) {
                    isPhenotypeSyncAuthorityPresent = "com.google.android.gms".equals(providerInfo.packageName);
                }
            }

            if (isPhenotypeSyncAuthorityPresent) {
                PackageManager packageManager = context.getPackageManager();
                boolean isGmsCore = false;
                boolean isSystemApp = false;
                try {
                    ApplicationInfo applicationInfo =
                            packageManager.getApplicationInfo("com.google.android.gms", 0);
                    // Either system flag is enough; a missing package leaves the result false
                    // through the empty catch.
                    isSystemApp = (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                            | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                } catch (PackageManager.NameNotFoundException e) {
                    // Package not installed: not a system app.
                }
                if (isSystemApp) {
                    isGmsCore = true;
                }
                isPhenotypeSyncAuthorityPresent = isGmsCore;
            }
            // False is cached as well, so later calls never query the package manager again, even
            // if packages change while the process runs.
            cachedFlag = Optional.of(isPhenotypeSyncAuthorityPresent);
        }

        return cachedFlag.get().booleanValue();
    }
}
