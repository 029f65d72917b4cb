/*
 * Shared click handler for a bill row's cancel and pay buttons, which it tells apart by view id.
 */
package com.meltania.shimao.adapter;

import android.view.View;

import com.meltania.shimao.R;

class PaybillItemListener implements View.OnClickListener {
    final BillListAdapter owner;
    private int position;

	public PaybillItemListener(BillListAdapter adapter,
			int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Recording the row first lets the cancel dialog and removeSelected act on this row.
		owner.setPosition(this.position);
		switch(v.getId()){
		case R.id.txtv_item_paybill_cancel:
			owner.showCancelDialog();
			break;
		case R.id.txtv_item_paybill_pay:
			owner.payBill(position);
			break;
		}
	}

}
