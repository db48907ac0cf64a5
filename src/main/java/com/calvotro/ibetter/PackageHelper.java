/*
 * Wraps a Context to answer package questions. Application info, labels and package info come
 * straight from PackageManager, and a NameNotFoundException for an unknown package reaches the
 * caller. checkAppOp turns AppOpsManager.checkPackage into a boolean, and isInstantAppCaller
 * decides whether the current binder caller is an instant app.
 */
package com.calvotro.ibetter;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public ApplicationInfo getAppInfo(String paramString, int paramInt) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(paramString, paramInt);
    }
    public CharSequence getAppLabel(String paramString) throws PackageManager.NameNotFoundException {
        // The label is read from ApplicationInfo fetched with no flags.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(paramString, 0));
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean checkAppOp(int paramInt, String paramString) {
        // checkPackage throws SecurityException when the package does not belong to the uid, so a
        // match gives true and a mismatch gives false.
        try {
            AppOpsManager appOpsManager = (AppOpsManager)this.context.getSystemService(Context.APP_OPS_SERVICE);
            appOpsManager.checkPackage(paramInt, paramString);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * A call from this app's own uid is judged by AdLogger.isInstantApp. Other callers are checked
     * only when PlatformVersion.isAtLeastO() holds, because PackageManager.isInstantApp(String) exists
     * only from API 26. An unknown uid gives false.
     */
    public boolean isInstantAppCaller() {

        // Outside an incoming binder call, getCallingUid returns this process's own uid, so local
        // calls take this branch and check this app's context.
        if(Binder.getCallingUid() == android.os.Process.myUid()){
            return InstantApps.isInstantApp(this.context);
        }else if(PlatformVersion.isAtLeastO()){
            String callingPackage = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if(callingPackage != null){
                return this.context.getPackageManager().isInstantApp(callingPackage);
            }
        }

        return false;
    }
    public PackageInfo getPackageInfo2(String paramString, int paramInt) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(paramString, paramInt);
    }

}
