/*
 * Callback that reports whether an operation succeeded, along with the view holder provider,
 * lifecycle event and call logger involved.
 */
package com.calvotro.ibetter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public interface ResultCallback2 {
    void onResult(ViewHolderProvider provider, Lifecycle.Event owner, boolean success, MethodCallsLogger result);
}
