package com.calvotro.ibetter;

import android.content.Context;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinkerInstance;

public class SetupRunnable implements Runnable {
    public final ReLinkerInstance service;
    public final Context context;
    public final String key;
    public final String value;

    public SetupRunnable(ReLinkerInstance service, Context context, String key, String value) {

        this.service = service;
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // Every path ends by throwing.
        try {
            // throw null raises a NullPointerException. Exceptions other than these two propagate
            // from loadLibrary unchanged.
            service.loadLibrary(context, key, value);
        } catch (UnsatisfiedLinkError | MissingLibraryException error) {
            throw null;
        }
        throw null;
    }
}
