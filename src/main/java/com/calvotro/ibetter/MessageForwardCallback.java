package com.calvotro.ibetter;

public final class MessageForwardCallback implements AppStateDetector.StateListener {
    public final ResultCallbacks callbacks;

    public MessageForwardCallback(ResultCallbacks resultCallbacks) {
        this.callbacks = resultCallbacks;
    }

    @Override
    public final void onStateChanged(boolean isBackground) {
        ResultCallbacks resultCallbacks = this.callbacks;
        ResultCallbacks.getHandler(resultCallbacks).sendMessage(ResultCallbacks.getHandler(resultCallbacks).obtainMessage(1, Boolean.valueOf(isBackground)));
    }
}
