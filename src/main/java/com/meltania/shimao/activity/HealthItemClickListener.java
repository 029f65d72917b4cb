package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltania.shimao.model.GoodsItem;

/**
 * Opens HealthDetailActivity for a tapped row, passing the adapter's item under the key "item";
 * the item must be a GoodsItem, or the cast throws.
 */
class HealthItemClickListener implements AdapterView.OnItemClickListener {

	final HealthActivity activity;

	HealthItemClickListener(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", (GoodsItem) parent.getAdapter().getItem(
				position));
		activity.openActivity(HealthDetailActivity.class, bundle);
	}
}
