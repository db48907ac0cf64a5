package com.calvotro.ibetter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.util.Log;
import com.google.android.gms.dynamite.DynamiteModule;
import java.util.List;

/**
 * The analytics SDK's client of the measurement service: each call to the service is an
 * AdCallback; SessionInitTask connects the service first.
 */
public class AdManager {
    public static final String MODULE_ID = "com.google.android.gms.measurement.dynamite";
    /** Read by prepare from the measurement preferences: a newer remote module may be used. */
    public static boolean enabled;

    public final String name;
    public List<?> list;
    public ActivityLifecycleCallbacks service;
    /** Set once startup failed: later callbacks then only report an empty result. */
    public volatile boolean failed;

    public AdManager(String name) {
        this.name = name;
    }

    /** One call to the service, stamped when it is made and run later. */
    public abstract class AdCallback implements Runnable {
        public final long timestamp = System.currentTimeMillis();
        public final long eventTime = SystemClock.elapsedRealtime();
        public final boolean reportErrors;

        public AdCallback(boolean reportErrors) {
            this.reportErrors = reportErrors;
        }

        public abstract void execute() throws Exception;

        /** Called instead of a result when the call could not be made. */
        public void notifyEmpty() {
        }

        @Override
        public void run() {
            if (failed) {
                notifyEmpty();
                return;
            }
            try {
                execute();
            } catch (Exception e) {
                handleError(AdManager.this, e, false, reportErrors);
                notifyEmpty();
            }
        }
    }

    /** The activity lifecycle callbacks of this client; the activity callbacks bind to outer. */
    public class LifecycleCallbacks {
        public final AdManager outer = AdManager.this;
    }

    public static ActivityLifecycleCallbacks getService(AdManager manager) {
        return manager.service;
    }

    public static void setService(AdManager manager, ActivityLifecycleCallbacks service) {
        manager.service = service;
    }

    public static void setList(AdManager manager, List<?> list) {
        manager.list = list;
    }

    public static String getName(AdManager manager) {
        return manager.name;
    }

    /** Package and session are used only together, and only when Firebase Analytics is absent. */
    public static boolean hasValidArgs(String packageName, String sessionId) {
        if (packageName == null || sessionId == null) return false;
        try {
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics", false, AdManager.class.getClassLoader());
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    public static synchronized void prepare(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        enabled = prefs.getBoolean("allow_remote_dynamite", false);
    }

    /** Loads the measurement module and returns its service, or null when it cannot be loaded. */
    public ActivityLifecycleCallbacks createService(Context context, boolean allowRemote) {
        try {
            IBinder binder = DynamiteModule.load(context, allowRemote ? DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION
                    : DynamiteModule.PREFER_LOCAL, MODULE_ID)
                    .instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService");
            IInterface local = binder == null ? null : binder.queryLocalInterface(ActivityLifecycleCallbacks.DESCRIPTOR);
            return local instanceof ActivityLifecycleCallbacks ? (ActivityLifecycleCallbacks) local : null;
        } catch (DynamiteModule.LoadingException e) {
            handleError(this, e, true, false);
            return null;
        }
    }

    public static int getModuleVersion(Context context) {
        return DynamiteModule.getRemoteVersion(context, MODULE_ID);
    }

    public static int getLocalVersion(Context context) {
        return DynamiteModule.getLocalVersion(context, MODULE_ID);
    }

    /** A fatal error stops the client; reported errors also go to the service's health log. */
    public static void handleError(AdManager manager, Exception e, boolean fatal, boolean report) {
        manager.failed |= fatal;
        if (fatal) {
            Log.w(manager.name, "Data collection startup failed. No data will be collected.", e);
            return;
        }
        if (report) {
            new HealthDataCallback(manager, false, 5, "Error with data collection. Data lost.", e, null, null).run();
        }
        Log.w(manager.name, "Error with data collection. Data lost.", e);
    }
}
