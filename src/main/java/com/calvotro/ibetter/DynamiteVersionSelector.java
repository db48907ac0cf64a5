/*
 * Dynamite version policy that reads the local and remote versions of a module and picks one. It
 * picks remote when it is at least as new, local when it is newer, and neither when both are 0.
 */
package com.calvotro.ibetter;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String module,
            DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.zza(context, module);
        result.remoteVersion = versions.zzb(context, module, true);
        // Selection 0 is the none result. Examples: local 5 and remote 5 give 1, since ties go
        // remote; local 0 and remote 3 give 1; local 7 and remote 3 give -1, which selects local.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.remoteVersion >= result.localVersion) {
            // 远程版本不低于本地版本
            result.selection = 1;
        } else {
            result.selection = -1;
        }
        return result;
    }
}
