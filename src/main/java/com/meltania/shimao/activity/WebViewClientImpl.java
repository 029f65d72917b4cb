package com.meltania.shimao.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the same WebView and turns off network image blocking when a page
 * finishes loading.
 */
class WebViewClientImpl extends WebViewClient {

	final EdWebActivity activity;

	WebViewClientImpl(EdWebActivity activity) {
		this.activity = activity;
	}

	/**
	 * webview 页面load回调
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the navigation was handled here, after loadUrl has
		// already started it in this view.
		return true;
	}
}
