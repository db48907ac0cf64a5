package com.calvotro.ibetter;

/**
 * Receives one result whose type R must extend Result.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
