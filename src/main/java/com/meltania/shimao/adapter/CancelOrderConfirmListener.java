/*
 * Positive-button handler of the bill cancel dialog: it passes the order number of the charge at
 * the adapter's recorded position to the adapter's PayActionListener.
 */
package com.meltania.shimao.adapter;

import android.content.DialogInterface;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	final BillListAdapter owner;

	CancelOrderConfirmListener(BillListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.listener.onOrderAction(this.owner.charges.get(this.owner.position).getOrderNo());
	}

}
