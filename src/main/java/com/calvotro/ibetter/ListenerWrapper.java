/*
 * Keeps a result holder so it can serve as a GmsClient callback.
 */
package com.calvotro.ibetter;

public final class ListenerWrapper implements GmsClient.Callback {
    public final ResultCallbacks.ResultHolder holder;

    public ListenerWrapper(ResultCallbacks.ResultHolder resultHolder) {
        holder = resultHolder;
    }
}
