// Stand-in for the Alipay SDK's com.alipay.sdk.app.AlipayResultActivity (the SDK is not served): the
// activity the Alipay app returns to; with no Alipay app there is no result to pass on, so it closes.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

public class AlipayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
