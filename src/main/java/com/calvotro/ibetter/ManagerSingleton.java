/*
 * Holds a single lazily created PackageHelper that all callers share through one static instance.
 */
package com.calvotro.ibetter;

import android.content.Context;

/**
 * Lazily creates a single {@link PackageHelper} bound to the application context.
 */
public class ManagerSingleton {
    public PackageHelper manager;
    public static ManagerSingleton instance = new ManagerSingleton();

    public ManagerSingleton() {
        manager = null;
    }

    public static PackageHelper getManager(Context context) {
        return instance.getOrCreateManager(context);
    }

    /**
     * The method is synchronized so that concurrent first calls create only one helper. The
     * application context is used when it is non-null, and later calls ignore their context
     * argument.
     */
    public final synchronized PackageHelper getOrCreateManager(Context context) {
        if (null == manager) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            manager = new PackageHelper(context);
        }

        return manager;
    }
}
