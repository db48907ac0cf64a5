package com.calvotro.ibetter;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Consumes purchases off the main thread, then ends the helper's async operation and tells the
 * listener, on the handler, how the first purchase went.
 */
public class ConsumeTask implements Runnable {
    public final BillingHelper helper;
    public final List<PurchaseInfo> purchases;
    public final BillingHelper.ConsumeListener listener;
    public final Handler handler;

    public ConsumeTask(BillingHelper helper, List<PurchaseInfo> purchases,
                       BillingHelper.ConsumeListener listener, Handler handler) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<PurchaseResult> results = new ArrayList<>();
        for (PurchaseInfo purchase : purchases) {
            try {
                helper.consume(purchase);
                results.add(new PurchaseResult(0, "Successful consume of sku "
                        + BillingHelper.purchaseField(purchase, "productId")));
            } catch (PaymentException e) {
                results.add(e.result);
            }
        }
        helper.endAsync();
        if (!helper.disposed && listener != null) {
            handler.post(() -> listener.onConsumeFinished(purchases.get(0), results.get(0)));
        }
    }
}
