package com.meltania.shimao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home or recent-apps key during the splash: the pending jump is dropped and the splash closes.
 */
class CloseDialogReceiver extends BroadcastReceiver {

	final WelcomActivity activity;

	CloseDialogReceiver(WelcomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		if ("homekey".equals(reason) || "recentapps".equals(reason)) {
			activity.handler.removeCallbacks(activity.jumpTask);
			activity.finish();
		}
	}
}
