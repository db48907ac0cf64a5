package com.calvotro.ibetter;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app lock's flags beside the pattern (which the pattern view keeps): unlocking by fingerprint.
 */
public class LockSettings {
    private static final String KEY_FINGERPRINT = "lock_fingerprint_enabled";

    public static boolean isFingerprintEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_FINGERPRINT, false);
    }

    public static void setFingerprintEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_FINGERPRINT, enabled).apply();
    }
}
