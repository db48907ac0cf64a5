/*
 * Holds only the nested StatusCallback interface, which receives a Play services Status.
 */
package com.calvotro.ibetter;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;

public abstract class StatusPendingResultBase<R extends Result> {
    public interface StatusCallback {
        void onStatus(Status status);
    }
}
