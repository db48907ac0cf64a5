/*
 * Loading callback for a payment web flow: it does nothing on start and dismisses the wrapped
 * PayTask's loading indicator on finish.
 */
package com.calvotro.ibetter;

import com.alipay.sdk.app.PayTask;

public class PayLoadingCallback implements PayWebHelper.LoadingCallback {
    public final PayTask payTask;

    public PayLoadingCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        this.payTask.dismissLoading();
    }
}
