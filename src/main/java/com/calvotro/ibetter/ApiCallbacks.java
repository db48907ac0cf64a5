package com.calvotro.ibetter;

/**
 * Callbacks an API client runs later, for example through ActionRunnable.
 */
public final class ApiCallbacks {
    public interface Callback {
        void call();
    }
}
