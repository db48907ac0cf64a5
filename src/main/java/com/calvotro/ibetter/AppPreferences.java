/*
 * Caches app settings in static fields, filling all of them from the default shared preferences on
 * the first getter call and serving later calls from memory. The pro flag is stored as an
 * encrypted string through PrefsCipher and read back by decrypting and parsing it. Changing it
 * through setPro updates the cache, persists the new value and posts a MessagePro event on the
 * default EventBus. Once loaded, the cache is not re-read by these getters, so the other values
 * are not refreshed from storage after the first load.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.preference.PreferenceManager;

import com.calvotro.ibetter.models.messages.MessagePro;
import org.greenrobot.eventbus.EventBus;

/**
 * Cached app settings read from the default shared preferences.
 */
public class AppPreferences {

    public static int counter;

    public static int firstDayOfWeek;

    public static boolean asfEnabled;

    public static boolean proEnabled;

    public static boolean adsEnabled;

    public static long firstLaunchTime;

    public static long launchTime;

    public static long lastSyncTime;

    public static boolean legacyFlag;

    public static boolean passcodeHidden;

    /**
     * Set as soon as loading starts; every getter checks it before returning its cached field.
     */
    public static boolean initialized = false;

    public static int getCounter(Context context) {
        if (!initialized) loadPreferences(context);
        return counter;
    }

    public static int getFirstDayOfWeek(Context context) {
        if (!initialized) loadPreferences(context);
        return firstDayOfWeek;
    }

    public static boolean isAdsEnabled(Context context) {
        if (!initialized) loadPreferences(context);
        return adsEnabled;
    }

    public static boolean isAsfEnabled(Context context) {
        if (!initialized) loadPreferences(context);
        return asfEnabled;
    }

    public static boolean isProEnabled(Context context) {
        if (!initialized) loadPreferences(context);
        return proEnabled;
    }

    /**
     * Does nothing when the cached flag already equals the requested value, so repeat calls
     * neither rewrite storage nor post events. The comparison reads the cached field, which is
     * false until preferences are loaded.
     */
    public static void setPro(Context context, boolean flag) {
        if (flag) {
            if (proEnabled) return;
            proEnabled = true;
            final PrefsCipher preferenceCipher = PrefsCipher.getInstance(context, "");
            // The value is encrypted before it is stored, matching the decrypt step in
            // loadPreferences.
            final String encodedContent = preferenceCipher.encrypt(Boolean.toString(true));
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("pppeefuunn", encodedContent).apply();
            // Subscribers hear of the change only after both the cache and the stored value are
            // updated.
            EventBus.getDefault().post(new MessagePro(true));
        } else {
            if (!proEnabled) return;
            proEnabled = false;
            final PrefsCipher preferenceCipher = PrefsCipher.getInstance(context, "");
            final String encodedContent = preferenceCipher.encrypt(Boolean.toString(false));
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("pppeefuunn", encodedContent).apply();
            EventBus.getDefault().post(new MessagePro(false));
        }
    }

    public static void loadPreferences(Context context) {
        // Marked first, so a getter called after this point does not start a second load.
        initialized = true;

        final String encodedProState = PreferenceManager.getDefaultSharedPreferences(context).getString("pppeefuunn", null);
        // A missing stored value means pro is off; otherwise the decrypted text is parsed, and any
        // text other than true, ignoring case, also yields false.
        if (encodedProState != null) {
            final PrefsCipher preferenceCipher = PrefsCipher.getInstance(context, "");
            final String decode = preferenceCipher.decrypt(encodedProState);
            proEnabled = Boolean.parseBoolean(decode);
        } else {
            proEnabled = false;
        }

        asfEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("asfasfele", false);

        passcodeHidden = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("affgerwgrlwe", false);

        legacyFlag = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("", false);

        // With nothing stored, ads default to enabled and the first day of week to 1, while the
        // timestamps and the counter default to 0.
        adsEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ag5jsegaase", true);
        PreferenceManager.getDefaultSharedPreferences(context).getInt("", 0);
        firstDayOfWeek = PreferenceManager.getDefaultSharedPreferences(context).getInt("first_day_of_week", 1);
        firstLaunchTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("aihfoqlut", 0L);
        lastSyncTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("agrgawgwegab", 0L);
        counter = PreferenceManager.getDefaultSharedPreferences(context).getInt("card_color", 0);
    }
}
