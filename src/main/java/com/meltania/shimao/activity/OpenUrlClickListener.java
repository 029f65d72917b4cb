package com.meltania.shimao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * On a dialog click, parses the activity's url and starts an ACTION_VIEW intent, so the system
 * opens it in a matching app such as a browser.
 */
class OpenUrlClickListener implements DialogInterface.OnClickListener {

	final EdWebActivity activity;

	OpenUrlClickListener(EdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.url));
		activity.startActivity(intent);
	}
}
