package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;

/**
 * Receives purchase outcomes: the server's verification of an Alipay payment (null when the
 * payment did not go through) and Google Play consumptions.
 */
public interface PaymentListener {
    void onAliPayResult(CSMarkPaidEntity res);

    void onGooglePayConsumed(PurchaseResult result, PurchaseInfo info);
}
