/*
 * Opens ResetAddressActivity for one consignee row when its view is clicked, reading the item and
 * the context from the adapter's fields.
 */
package com.meltania.shimao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltania.shimao.activity.ResetAddressActivity;

class ConsigneeClickListener implements View.OnClickListener
{
	final ConsigneeAdapter adapter;
	/**
	 * Captured when the listener is made, but the item is looked up only at click time, so the
	 * list must still hold this index then.
	 */
	final int position;

	ConsigneeClickListener(ConsigneeAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		// The bundle carries type 1 and the consignee item.
		bundle.putInt("type", 1);
		bundle.putSerializable("consignee",
				adapter.items.get(position));
		Intent intent = new Intent(adapter.context,
				ResetAddressActivity.class);
		intent.putExtras(bundle);
		this.adapter.context.startActivity(intent);
	}
}
