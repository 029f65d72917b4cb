/*
 * Caches the time, number, amount, status, cancel and pay views of one bill row, plus its owning
 * adapter.
 */
package com.meltania.shimao.adapter;

import android.widget.TextView;

class PaybillViewHolder {
	final BillListAdapter owner;
	PaybillViewHolder(BillListAdapter adapter){
		owner=adapter;
	}
	public TextView timeView;
	public TextView billNumberView;
	public TextView moneyView;
	public TextView statusView;
	public TextView cancelView;
	public TextView payView;
	
}
