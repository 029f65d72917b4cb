/*
 * Click handler that opens PinglunActivity for one goods item. It passes the item as a
 * Serializable extra under "item" and starts the activity from the owning HealthGoodsAdapter's
 * context.
 */
package com.meltania.shimao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltania.shimao.activity.PinglunActivity;
import com.meltania.shimao.model.GoodsItem;

class GoodsCommentListener implements View.OnClickListener {
	final HealthGoodsAdapter owner;
	final GoodsItem goods;

	GoodsCommentListener(HealthGoodsAdapter adapter,
			GoodsItem goods) {
		this.owner = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", this.goods);
		Intent intent = new Intent(owner.context,PinglunActivity.class);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}
}
