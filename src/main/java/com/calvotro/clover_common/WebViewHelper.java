package com.calvotro.clover_common;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class WebViewHelper {

    /**
     * A WebView that keeps links inside itself (with client, or a plain WebViewClient when null)
     * and shows each page's title in titleView.
     */
    public static WebView generateWebView(Activity activity, TextView titleView, WebViewClient client) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(client != null ? client : new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
        return webView;
    }
}
