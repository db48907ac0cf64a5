// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served). It talks to no
// payment service: every payment answers "not paid" (resultStatus 6001, the SDK's code for a payment
// the user left). Only test code may switch it to a paid answer, with setResultForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile Map<String, String> resultForTests;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Tests only: the answer every later payV2 gives; null restores "not paid". */
    public static void setResultForTests(Map<String, String> result) {
        resultForTests = result;
    }

    /** Pays the signed order (the SDK blocks the calling thread); answers resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> fixed = resultForTests;
        if (fixed != null) return new HashMap<>(fixed);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    public void dismissLoading() {
    }
}
