package com.calvotro.ibetter;

import android.content.Context;

import java.util.HashMap;

/**
 * Loads a configuration for the given context and parameters; ConfigCallable defers the call.
 */
public interface ConfigLoader {
    Object load(Context context, HashMap params) throws Exception;
}
