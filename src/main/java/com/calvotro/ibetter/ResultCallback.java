/*
 * Callback that receives one result of type R, a Result subtype.
 */
package com.calvotro.ibetter;

import com.google.android.gms.common.api.Result;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
