/*
 * Lets ConfigLoader.load run as a Callable: call() passes the stored context and parameter map to
 * load and returns its result unchanged, and any exception propagates to the caller.
 */
package com.calvotro.ibetter;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ConfigCallable implements Callable {

    public final ConfigLoader config;

    public final Context context;

    public final HashMap params;

    public ConfigCallable(ConfigLoader configLoader, Context context, HashMap hashMap) {
        this.config = configLoader;
        this.context = context;
        this.params = hashMap;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        return this.config.load(this.context, this.params);
    }
}
