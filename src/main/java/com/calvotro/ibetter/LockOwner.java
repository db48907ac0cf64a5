package com.calvotro.ibetter;

/**
 * Receives the messages DispatchHandler dispatches on its looper.
 */
public interface LockOwner {
    void onMessage();
}
