/*
 * Turns each background-state change into message 1 on the ResultCallbacks handler, with the
 * boolean as its obj, so the change is handled on that handler's thread and not the caller's.
 */
package com.calvotro.ibetter;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class MessageForwardCallback implements BackgroundDetector.BackgroundStateChangeListener {
    public final ResultCallbacks callbacks;

    public MessageForwardCallback(ResultCallbacks resultCallbacks) {
        this.callbacks = resultCallbacks;
    }

    @Override
    public final void onBackgroundStateChanged(boolean isBackground) {
        ResultCallbacks resultCallbacks = this.callbacks;
        ResultCallbacks.getHandler(resultCallbacks).sendMessage(ResultCallbacks.getHandler(resultCallbacks).obtainMessage(1, Boolean.valueOf(isBackground)));
    }
}
