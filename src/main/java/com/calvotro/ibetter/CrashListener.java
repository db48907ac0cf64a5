package com.calvotro.ibetter;

import android.content.Context;

import com.microsoft.appcenter.crashes.AbstractCrashesListener;

/**
 * App Center's crash listener; keeps App Center's default handling of reports.
 */
public class CrashListener extends AbstractCrashesListener {
    public final Context context;

    public CrashListener(Context context) {
        this.context = context;
    }
}
