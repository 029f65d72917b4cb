/*
 * Keeps navigation inside the payment WebView: it loads each requested URL itself and returns
 * true, so links are not handed to another app.
 */
package com.meltania.a.b;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {

    final WebPayActivity activity;

    PayWebViewClient(WebPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
