package com.calvotro.ibetter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Sync state (and the Play billing binding): the in-flight flags of the running sync and, in the
 * cloud user preferences (so a sign-out forgets them), whether sync is on, the policy of the first
 * sync, the server's last_synced mark and the time of the last finished sync.
 */
public class ReviewHelper {
    public static volatile boolean isSyncing;
    public static volatile boolean syncPending;
    public static volatile boolean needRefreshDB;
    /** The Play billing service once bound (init); it stays null where no store offers it. */
    public static volatile IBinder billingService;
    public static boolean initialized;

    public static synchronized void init(Context context) {
        initialized = true;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        context.getApplicationContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                billingService = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Whether Home's list ends with the last-sync row (its one caller): this class is the sync
     * state, and the row has something to show once sync is on.
     */
    public static boolean shouldShowAds(Context context) {
        return isSyncEnabled(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return UserSession.prefs(context);
    }

    public static void setUserState(Context context, String state) {
        getPreferences(context).edit().putString("CS_PREFERENCE_KEY_USER_STATE", state).apply();
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        getPreferences(context).edit().putBoolean("CS_PREFERENCE_KEY_LOGGED_IN", loggedIn).apply();
    }

    public static boolean isSyncEnabled(Context context) {
        return getPreferences(context).getBoolean("CS_PREFERENCE_KEY_SYNC_ENABLED", false);
    }

    public static void setSyncEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean("CS_PREFERENCE_KEY_SYNC_ENABLED", enabled).apply();
    }

    /** A restored backup goes through the sync choice only once sync is on. */
    public static boolean canShowReview(Context context) {
        return isSyncEnabled(context);
    }

    public static String getMigrationPolicy(Context context) {
        return getPreferences(context).getString("CS_PREFERENCE_KEY_MIGRATION_POLICY", "merge");
    }

    public static void setMigrationPolicy(Context context, String policy) {
        getPreferences(context).edit().putString("CS_PREFERENCE_KEY_MIGRATION_POLICY", policy).apply();
    }

    public static String getLastSynced(Context context) {
        return getPreferences(context).getString("CS_PREFERENCE_KEY_LAST_SYNCED", "0");
    }

    public static void setLastSynced(Context context, String lastSynced) {
        getPreferences(context).edit().putString("CS_PREFERENCE_KEY_LAST_SYNCED", lastSynced).apply();
    }

    public static long getLastSyncTime(Context context) {
        return getPreferences(context).getLong("CS_PREFERENCE_KEY_LAST_SYNC_TIME", 0L);
    }

    public static void saveLastSyncTime(Context context, long time) {
        getPreferences(context).edit().putLong("CS_PREFERENCE_KEY_LAST_SYNC_TIME", time).apply();
    }
}
