/*
 * Negative-button handler for the bill cancel dialog; it runs no action, so the dialog closes
 * without notifying anyone.
 */
package com.meltania.shimao.adapter;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final BillListAdapter owner;
	DialogCancelListener(BillListAdapter adapter)
	  {
		this.owner = adapter;
	  }
	  public void onClick(DialogInterface dialog, int which)
	  {
	  }
}
