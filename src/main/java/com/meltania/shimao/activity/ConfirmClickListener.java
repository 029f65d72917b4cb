/*
 * Dialog click listener that calls deleteSelected on the EditAddressActivity whichever button was
 * pressed, since it ignores the which argument.
 */
package com.meltania.shimao.activity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final EditAddressActivity activity;

	ConfirmClickListener(EditAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
