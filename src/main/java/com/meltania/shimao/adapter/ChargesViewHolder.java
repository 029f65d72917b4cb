/*
 * Caches one charge row's time, kind and amount views, plus the adapter that created it.
 */
package com.meltania.shimao.adapter;

import android.widget.TextView;

class ChargesViewHolder
{
	
	public ChargesViewHolder(BillChargeAdapter billChargeAdapter) {
		this.adapter=billChargeAdapter;
	}

	public TextView timeView;
	public TextView kindView;
	public TextView moneyView;
	final BillChargeAdapter adapter;
}
