/*
 * Dialog click listener for EdWebActivity whose onClick does nothing for any button.
 */
package com.meltania.shimao.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final EdWebActivity activity;

	CancelClickListener(EdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
