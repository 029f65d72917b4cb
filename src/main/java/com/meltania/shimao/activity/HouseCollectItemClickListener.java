/*
 * Opens EstateInfoActivity for a tapped collected house, passing the adapter item under "item" and
 * the current houseType under "type", and starts it for a result with request code 0.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class HouseCollectItemClickListener implements AdapterView.OnItemClickListener{
	final HouseCollectActivity activity;
	HouseCollectItemClickListener(HouseCollectActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {// 跳转到房源详情
		Bundle bundle = new Bundle();
		// The cast requires every adapter item to be Serializable, otherwise a ClassCastException
		// is thrown here.
		bundle.putSerializable("item", (Serializable) activity.houseAdapter.getItem(position));
		bundle.putInt("type", activity.houseType);
		Intent intent = new Intent();
		intent.setClass(activity, EstateInfoActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

}
