package com.meltania.shimao.activity;

import android.webkit.DownloadListener;

/**
 * A link in the page is a download: keeps its url and asks the user whether to open it.
 */
class DownloadHandler implements DownloadListener {

	final EdWebActivity activity;

	DownloadHandler(EdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		activity.url = url;
		activity.showDownloadDialog();
	}
}
