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
        // A successful load returns normally; a failed load throws.
        try {
            // These two failures are rethrown as they are. Exceptions other than these two propagate
            // from loadLibrary unchanged.
            service.loadLibrary(context, key, value);
        } catch (UnsatisfiedLinkError | MissingLibraryException error) {
            throw error;
        }
    }
}
