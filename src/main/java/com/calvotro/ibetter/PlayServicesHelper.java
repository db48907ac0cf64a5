package com.calvotro.ibetter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.util.DeviceProperties;
import com.google.android.gms.common.wrappers.Wrappers;

/**
 * Google Play services availability checks and resolution intents.
 */
public class PlayServicesHelper {
    public static final PlayServicesHelper INSTANCE = new PlayServicesHelper();

    /**
     * Check the availability of Google Play Services on the device.
     *
     * @return the availability status code
     */
    public int getAvailabilityCode(Context context) {
        return GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context);
    }
    /**
     * Gets the availability status code for the given minimum version; a status that is
     * reported as updating becomes 18.
     * @param context The current context
     * @param versionCode The minimum version to check against
     * @return the availability status code
     */
    public int getErrorCodeOrDefault(Context context, int versionCode) {
        int code = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, versionCode);
        if (GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, code)) code = 18;
        return code;
    }
    /**
     * Gets the availability status code for version 12451000.
     *
     * @param context The current context
     * @return the availability status code
     */
    public int getDefaultErrorCode(Context context) {
        return getErrorCodeOrDefault(context, 12451000);
    }
    /**
     * Wraps the resolution intent for the given error code in a PendingIntent.
     *
     * @param context          The current context
     * @param errorCode        The error code supplied
     * @param requestCode      The request code of the PendingIntent
     * @param contextArg       An extra part of the tracking string of the intent
     * @return The PendingIntent, or null if there is no resolution intent.
     *
     * @see #getResolutionIntent(Context, int, String)
     */
    public PendingIntent getErrorResolutionPendingIntent(Context context,
                                                         int errorCode,
                                                         int requestCode,
                                                         String contextArg) {
        Intent intent = getResolutionIntent(context, errorCode, contextArg);
        if (intent == null) return null;
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    /**
     * Get an intent that resolves the given error code.
     *
     * @param context   the context to use for the checks and the package name
     * @param errorCode the type of error in connecting to Google Play services
     * @param urlExtra  an extra part of the tracking string
     * @return An intent for the error code, or null for error codes other than 1, 2 and 3.
     */
    public Intent getResolutionIntent(Context context,
                                      int errorCode,
                                      String urlExtra) {
        Intent intent;
        switch (errorCode) {
            case 1:
            case 2:
                if (context != null && DeviceProperties.isWearableWithoutPlayStore(context))
                    return PlayStoreIntents.defaultIntent();
                StringBuilder builder = new StringBuilder("gcore_").append(12451000).append("-");
                if (!TextUtils.isEmpty(urlExtra)) builder.append(urlExtra);
                builder.append("-");
                if (context != null) builder.append(context.getPackageName());
                builder.append("-");
                if (context != null) {
                    try {
                        builder.append(Wrappers.packageManager(context).getPackageInfo(context.getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        // the version part stays empty
                    }
                }
                intent = PlayStoreIntents.forPackage("com.google.android.gms", builder.toString());
                break;
            case 3:
                intent = PlayStoreIntents.forPackage("com.google.android.gms");
                break;
            default:
                return null;
        }
        return intent;
    }
}
