/*
 * Click listener that closes its WebViewActivity by calling finish on it.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.WebViewActivity;

public class WebViewCloseListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v){
        activity.finish();
    }
}
