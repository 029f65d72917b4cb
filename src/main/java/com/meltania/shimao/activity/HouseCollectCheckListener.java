/*
 * Handles the two type buttons of HouseCollectActivity: the button that becomes checked resets
 * paging, sets houseType to 1 or 2, passes that price type to the adapter, empties it and reloads
 * the collected houses.
 */
package com.meltania.shimao.activity;

import android.widget.CompoundButton;

import com.meltania.shimao.R;

class HouseCollectCheckListener implements CompoundButton.OnCheckedChangeListener{
	final HouseCollectActivity activity;
	HouseCollectCheckListener(HouseCollectActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.hc_group_rent:
			// Uncheck events are ignored, so only the button turning on triggers a reload.
			if(isChecked){
				activity.pageIndex=0;
				activity.houseType=1;
				activity.houseAdapter.setPriceType(activity.houseType);
				activity.houseAdapter.clearHouses();
				activity.loadCollects();
			}
			break;
		case R.id.hc_group_pay:
			if(isChecked){
				activity.pageIndex=0;
				activity.houseType = 2;
				activity.houseAdapter.setPriceType(activity.houseType);
				activity.houseAdapter.clearHouses();
				activity.loadCollects();
			}
			break;
		default:
			break;
		}
	}

}
