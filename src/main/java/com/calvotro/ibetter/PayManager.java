package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.calvotro.clover_cloud.models.user_entities.CSMarkPaidEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Alipay purchases: the signed order from the server is paid with the SDK's PayTask on its own
 * thread, the result comes back through PayResultHandler, and a paid result is verified on the server
 * (markPaid), whose answer goes to the payment listener. The last paid result is kept so that
 * checkPurchase can have it verified again.
 */
public class PayManager implements Callback<CSMarkPaidEntity> {
    public static PayManager instance;

    public final Context context;
    public final PayResultHandler handler;
    public PaymentListener paymentListener;
    public CloudNetController netController;
    public String productId;
    public String packageName;

    public PayManager(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new PayResultHandler(this);
    }

    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) instance = new PayManager(context);
        return instance;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences("CS_PREFERENCE_PAY", Context.MODE_PRIVATE);
    }

    public void requestPay(final Activity activity, final String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            Message message = handler.obtainMessage(1, result);
            handler.sendMessage(message);
        }).start();
    }

    public void onPayResult(PayResult payResult) {
        if (!payResult.isPaid()) {
            if (paymentListener != null) paymentListener.onAliPayResult(null);
            return;
        }
        prefs().edit().putString("product", productId).putString("package", packageName)
                .putString("result", payResult.result).apply();
        netController.markPaid(productId, packageName, payResult.result, this);
    }

    /** Has the server verify the kept paid result again; without one there is nothing to check. */
    public void checkPurchase(Activity activity, AbstractCloudSync cloud) {
        SharedPreferences prefs = prefs();
        String result = prefs.getString("result", null);
        if (result == null) return;
        cloud.markPaid(prefs.getString("product", null), prefs.getString("package", null), result, this);
    }

    @Override
    public void onResponse(Call<CSMarkPaidEntity> call, Response<CSMarkPaidEntity> response) {
        if (paymentListener != null) paymentListener.onAliPayResult(response.body());
    }

    @Override
    public void onFailure(Call<CSMarkPaidEntity> call, Throwable t) {
        if (paymentListener != null) paymentListener.onAliPayResult(null);
    }

    /**
     * The SDK's answer: resultStatus "9000" is a paid order; result is the signed payment record the
     * server verifies; memo is the SDK's note.
     */
    public static class PayResult {
        public final String resultStatus;
        public final String result;
        public final String memo;

        public PayResult(Map<String, String> raw) {
            resultStatus = raw == null ? null : raw.get("resultStatus");
            result = raw == null ? null : raw.get("result");
            memo = raw == null ? null : raw.get("memo");
        }

        public boolean isPaid() {
            return "9000".equals(resultStatus);
        }
    }
}
