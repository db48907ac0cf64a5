/*
 * Lazily created process-wide singleton that wraps binding and unbinding services through a
 * Context. Before binding an intent that names an explicit component, bindChecked looks up the
 * target package and refuses to bind when that package is in the stopped state. Implicit intents
 * and unknown packages fall through to a normal bindService call.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.List;

public class ServiceBinder {
    /**
     * Volatile so the instance created under LOCK is seen fully constructed by every thread.
     */
    public static volatile ServiceBinder instance;
    public static final Object LOCK = new Object();

    public ServiceBinder() {
        List list = Collections.EMPTY_LIST;
    }

    /**
     * Double-checked locking: the common path skips the lock, and the second check under LOCK
     * stops two threads from each creating an instance.
     */
    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        return instance;
    }

    public boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        // The caller's class name is passed along as callerName.
        return bindChecked(context, context.getClass().getName(), intent, connection, flags);
    }

    @SuppressLint("UntrackedBindService")
    public void unbindService(Context context, ServiceConnection connection) {
        // Unbinding goes straight to the Context with no extra checks.
        context.unbindService(connection);
    }

    public final boolean bindChecked(Context context, String callerName, Intent intent,
                                     ServiceConnection connection, int flags) {
        boolean skipBind;
        ComponentName component = intent.getComponent();
        // An intent without an explicit component is never checked and always goes to bindService.
        if (component == null) {
            skipBind = false;
        } else {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // 2097152 (0x200000) is ApplicationInfo.FLAG_STOPPED: a stopped app is not bound
                skipBind = (ManagerSingleton.getManager(context).context.getPackageManager()
                        .getApplicationInfo(packageName, 0).flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found counts as not stopped, so binding is still
                // attempted and the Context decides the outcome.
                skipBind = false;
            }
        }
        if (skipBind) {
            // A stopped package gets false without bindService being called.
            return false;
        }
        return context.bindService(intent, connection, flags);
    }

}
