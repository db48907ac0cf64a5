/*
 * Implements AlipayResultActivity.a_2 and keeps the listener and latch it is given; the class
 * declares no methods, so both are reached only through its fields.
 */
package com.calvotro.ibetter;

import com.alipay.sdk.app.AlipayResultActivity;

import java.util.concurrent.CountDownLatch;

public class PayResultCallback implements AlipayResultActivity.a_2 {
    public final PayListener listener;

    public final CountDownLatch latch;

    public PayResultCallback(PayListener purchasesUpdatedListener, CountDownLatch countDownLatch) {
        this.listener = purchasesUpdatedListener;
        this.latch = countDownLatch;
    }
}
