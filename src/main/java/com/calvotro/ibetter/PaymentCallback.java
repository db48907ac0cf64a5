/*
 * Handles finished payments from two providers. A successful AliPay result marks the user as pro
 * in preferences; any other result shows a failure toast. A Google Pay consume result shows a
 * success or error toast. Both handlers then dismiss the current popup and record an analytics
 * event through DateUtils. The held Context supplies strings, toasts and preferences.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.widget.Toast;

import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;
import com.kndfdxg.dfdgjg.R;

public final class PaymentCallback implements PaymentListener {
    public final Context context;

    public PaymentCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAliPayResult(CSMarkPaidEntity res) {
        boolean isMainThread = AppUtils.isMainThread();
        ToStringHelper.newBuilder("isMainThread: ").append(isMainThread).toString();

        String productsInfo = null;
        // A null result leaves productsInfo null; it is logged as "null" and falls into the
        // failure branch below.
        if (res != null) {
            productsInfo = res.getProducts_info().toString();
        }
        String stickers = null;
        String msg = "productInfo: " + productsInfo + " \n " + stickers;

        if (res != null && res.isSuccess()) {
            AppPreferences.setPro(context, true);
        } else {
            Toast.makeText(context, context.getString(R.string.cs_check_ali_pay_failed), Toast.LENGTH_LONG).show();
        }
        // The popup is dismissed on success and on failure alike, after the outcome has been
        // applied.
        AppUtils.dismissCurrentPopup();
        DateUtils.logSelectContentWithType("onPayFinished", "AliPay", productsInfo, "Pay");
    }

    @Override
    public void onGooglePayConsumed(PurchaseResult result, PurchaseInfo info) {
        // Both branches log result.toString() as the event content, and the failure toast also
        // shows the result text.
        if (result.isSuccess()) {
            String message = context.getString(R.string.cs_pay_success);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            DateUtils.logSelectContentWithType("onPayConsumeFinished", "GooglePaySuccess", result.toString(), "Consume");
        } else {
            DateUtils.logSelectContentWithType("onPayConsumeFinished", "GooglePayFailed", result.toString(), "Consume");
            Toast.makeText(context, "Error while consuming: " + result, Toast.LENGTH_LONG).show();
        }
        AppUtils.dismissCurrentPopup();
    }
}
