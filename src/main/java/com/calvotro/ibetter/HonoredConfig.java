package com.calvotro.ibetter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the promotion banners remember: the alerts already shown (their ids as keys), the time of
 * the last alert and how many times the app started.
 */
public class HonoredConfig {
    public static final String PREFERENCE_ALERT = "PREFERENCE_Name_ALERT";
    public static final String PREFERENCE_DEFAULT = "PREFERENCE_Name_ALERT_DEFAULE";

    public static boolean loaded;
    public static long lastAlertTime;
    public static int appStartCount;

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_ALERT, Context.MODE_PRIVATE);
    }

    public static void load(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_DEFAULT, Context.MODE_PRIVATE);
        lastAlertTime = preferences.getLong("PREFERENCE_Key_LAST_ALERT_TIME", 0L);
        appStartCount = preferences.getInt("PREFERENCE_Key_APP_START_COUNT", 0);
        loaded = true;
    }

    public static void saveAppStartCount(Context context, int count) {
        appStartCount = count;
        context.getApplicationContext().getSharedPreferences(PREFERENCE_DEFAULT, Context.MODE_PRIVATE).edit()
                .putInt("PREFERENCE_Key_APP_START_COUNT", count).apply();
    }
}
