package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main looper.
 */
public class MainThreadHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
