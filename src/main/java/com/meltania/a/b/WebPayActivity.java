/*
 * Shows a WebView, fetches an order string in the background and POSTs it as form data to a
 * payment page in that view. onCreate must set the layout and build the WebView before it starts
 * the fetch, because postOrder writes to webView when the task finishes.
 */
package com.meltania.a.b;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltania.shimao.R;

public class WebPayActivity extends Activity {

    private WebView webView;

    private WebChromeClient chromeClient = new PayChromeClient(this);

    private void fetchOrder() {
        new CreateOrderTask(this).execute();
    }

    final void postOrder(String order) {
        StringBuilder builder = new StringBuilder();
        builder.append("order=").append(order);
        // The body is sent as "order=" plus the raw order text, encoded with the platform default
        // charset.
        webView.postUrl("https://m1.cmbc.com.cn:8108/CMBC_MBGW/MobilePay.shtml", builder.toString().getBytes());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.cmbc_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmbc_layout);
        initWebView();
        fetchOrder();
    }
}
