package com.calvotro.ibetter;

import android.os.Binder;
import java.util.concurrent.Callable;

/**
 * Runs a read of another app's data; when the calling identity is refused, runs it once more as
 * this process.
 */
public final class AdLogger {
    public static <V> V call(Callable<V> callable) {
        try {
            return callOnce(callable);
        } catch (SecurityException e) {
            long token = Binder.clearCallingIdentity();
            try {
                return callOnce(callable);
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }

    private static <V> V callOnce(Callable<V> callable) {
        try {
            return callable.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
