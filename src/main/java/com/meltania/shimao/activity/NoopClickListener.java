/*
 * Dialog click listener for EditAddressActivity whose handler takes no action for any button.
 */
package com.meltania.shimao.activity;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {

	final EditAddressActivity activity;

	NoopClickListener(EditAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
