package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltania.shimao.R;

import java.io.Serializable;

/**
 * One item-click listener serves two lists. Clicks on the condition list reset paging to 0 and
 * apply that condition by position. Clicks on any other list open EstateInfoActivity with the
 * chosen house and the current mode.
 */
class EstateItemClickListener implements AdapterView.OnItemClickListener {

	final EstateActivity activity;

	EstateItemClickListener(EstateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.estate_condition_list) {
			activity.pageIndex = 0;
			activity.applyCondition(position);
		} else {
			Bundle bundle = new Bundle();
			// The adapter item must be Serializable, or this cast throws ClassCastException.
			bundle.putSerializable("item", (Serializable) activity.houseAdapter
					.getItem(position));
			bundle.putInt("type", activity.mode);
			Intent intent = new Intent();
			intent.setClass(activity, EstateInfoActivity.class);
			intent.putExtras(bundle);
			// Request code 0 routes any result back to the estate activity's onActivityResult.
			activity.startActivityForResult(intent, 0);
		}
	}
}
