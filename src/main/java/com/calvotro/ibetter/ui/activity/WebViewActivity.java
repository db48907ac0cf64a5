/*
 * Shows a web page inside a swipe-back activity. start() puts the address into an intent. onCreate
 * sets up a toolbar with a back button and a centered title, gets a WebView from WebViewHelper
 * that is tied to that title view, loads the address (with extra request headers when the intent
 * carries a header map), and mounts the view. onDestroy tears the WebView down, and the webView
 * field is shared between these lifecycle steps.
 */
package com.calvotro.ibetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.clover_common.WebViewHelper;
import com.calvotro.ibetter.WebViewCloseListener;
import com.kndfdxg.dfdgjg.R;

import java.util.HashMap;

public class WebViewActivity extends CustomSwipeBackActivity {
  /**
   * Intent extra keys that callers and onCreate must agree on.
   */
  public static String EXTRA_URI = "PARAM_URI";
  public static String EXTRA_HEADERS = "PARAM_HEADERS";
  public WebView webView;
  public FrameLayout webContainer;
  public TextView titleView;
  public String url;
  public HashMap<String, String> headers;

  /**
   * Null context or uri makes this a silent no-op. It never sets EXTRA_HEADERS, so pages opened
   * this way load without extra headers.
   */
  public static void start(Context context, String uri) {
    if (context == null || uri == null) return;
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra(EXTRA_URI, uri);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    // Runs before the lookups below, which read their views from the inherited toolbar field.
    initToolbar();
    webContainer = findViewById(R.id.web_view);
    ImageView leftView = toolbar.findViewById(R.id.image_left);
    ImageView rightView = toolbar.findViewById(R.id.image_right);
    FrameLayout titleContainer = toolbar.findViewById(R.id.view_title);
    leftView.setOnClickListener(new WebViewCloseListener(this));
    leftView.setImageResource(R.drawable.ic_toolbar_back);
    // INVISIBLE rather than GONE keeps the icon's layout space.
    rightView.setVisibility(View.INVISIBLE);

    // Inflated with no parent, so the params set next decide its size and its centered place in
    // the title container.
    titleView = (TextView) LayoutInflater.from(this).inflate(R.layout.include_text_toolbar_title, null);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    titleContainer.addView(titleView, params);
    //加载页面
    webView = WebViewHelper.generateWebView(this, titleView, null);

    Intent intent = getIntent();
    this.url = intent.getStringExtra(EXTRA_URI);
    // Unchecked cast; a missing extra yields null, which the branch below treats as no headers.
    this.headers = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_HEADERS);

    // With no address nothing is loaded, but the WebView is still added and the page stays blank.
    if(this.url != null) {
      if(this.headers == null) {
        webView.loadUrl(this.url);
      } else {
        webView.loadUrl(this.url, this.headers);
      }
    }

    webContainer.addView(webView);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The WebView is detached from the layout before destroy, and the field is nulled so nothing
    // uses the destroyed view.
    webContainer.removeAllViews();
    webView.removeAllViews();
    webView.destroy();
    webView = null;
  }
}
