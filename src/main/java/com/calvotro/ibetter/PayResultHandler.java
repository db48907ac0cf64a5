/*
 * Handler that wraps the map carried by a what == 1 message in a PayResult and hands it to the
 * PayManager given at construction; other codes are ignored.
 */
package com.calvotro.ibetter;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class PayResultHandler extends Handler {

    public final PayManager callback;

    public PayResultHandler(PayManager callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PayManager.PayResult payResult = new PayManager.PayResult((Map<String, String>) msg.obj);
            this.callback.onPayResult(payResult);
        }
    }
}
