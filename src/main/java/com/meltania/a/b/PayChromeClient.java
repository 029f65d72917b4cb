/*
 * Passes page-progress updates to the default WebChromeClient behaviour and adds no handling of
 * its own.
 */
package com.meltania.a.b;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayChromeClient extends WebChromeClient {

    final WebPayActivity activity;

    PayChromeClient(WebPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
