package com.meltania.shimao.adapter;

import android.view.View;

/**
 * Cart button handler that asks the goods adapter to add the goods at its position to the cart.
 */
class AddToCartListener implements View.OnClickListener {
	final HealthGoodsAdapter owner;
	final int position;

	AddToCartListener(HealthGoodsAdapter adapter, int position) {
		this.owner = adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		owner.addToCart(position);
	}
}
