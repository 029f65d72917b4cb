package com.meltania.shimao.adapter;

import android.view.View;

/**
 * Row click handler that asks the goods adapter to show consignees for its position.
 */
class ConsigneeCheckListener implements View.OnClickListener {
	final HealthGoodsAdapter owner;
	final int position;

	ConsigneeCheckListener(HealthGoodsAdapter adapter, int position) {
		this.owner = adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		owner.addToCart(position);
	}
}
