/*
 * Opens a WebView download URL as an ACTION_VIEW intent so another app handles it, instead of
 * downloading inside the WebView.
 */
package com.calvotro.ibetter;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class DownloadIntentListener implements DownloadListener {
    public final WebHost host;

    public DownloadIntentListener(WebHost host) {

        this.host = host;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Any failure, such as no app handling the URL, is swallowed and the download is ignored.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A new task is needed because host.context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.context.startActivity(intent);
        } catch (Throwable ignored) {

        }
    }
}
