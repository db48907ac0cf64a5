/*
 * Chooses between the local and remote copies of a dynamic module by comparing the two version
 * numbers it looks up.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionSelector implements DynamiteModule.VersionPolicy {
    /**
     * The second lookup passes true only when the first returned 0. selection is 0 when both are
     * 0, -1 when localVersion >= remoteVersion, else 1.
     */
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versions)
            throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.zza(context, str);
        result.remoteVersion = result.localVersion != 0 ? versions.zzb(context, str, false) : versions.zzb(context, str, true);
        // For example, local 3 and remote 5 give 1, and local 5 and remote 5 give -1, so a tie
        // keeps the local copy. Local 0 and remote 0 give 0.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
