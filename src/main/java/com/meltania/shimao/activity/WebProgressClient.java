package com.meltania.shimao.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the activity's progress layout while a page loads and hides it once the WebView reports
 * progress 100; any lower value shows it again.
 */
class WebProgressClient extends WebChromeClient {

	final EdWebActivity activity;

	WebProgressClient(EdWebActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			activity.progressLayout.setVisibility(View.GONE);
		} else {
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}
}
