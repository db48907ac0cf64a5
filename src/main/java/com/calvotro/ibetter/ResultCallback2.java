package com.calvotro.ibetter;

/**
 * Single-method callback; success reports the outcome alongside the result payload.
 */
public interface ResultCallback2 {
    void onResult(ViewHolderProvider provider, Lifecycle.Observer owner, boolean success, ResultPayload result);
}
