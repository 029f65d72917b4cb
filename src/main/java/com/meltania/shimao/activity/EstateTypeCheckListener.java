package com.meltania.shimao.activity;

import android.widget.CompoundButton;

import com.meltania.shimao.R;

/**
 * Switches the house list between rent (mode 1) and pay (mode 2) when the matching button becomes
 * checked. It updates the adapter's price type, clears the loaded houses, resets paging to 0 and
 * reloads.
 */
class EstateTypeCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final EstateActivity activity;

	EstateTypeCheckListener(EstateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.estate_rent:
			// Unchecking is ignored, so only the newly selected button triggers a reload.
			if (isChecked) {
				activity.mode = 1;
				activity.houseAdapter.setPriceType(activity.mode);
				activity.pageIndex = 0;
				activity.houseAdapter.clearHouses();
				activity.loadHouses();
			}
			break;
		case R.id.estate_pay:
			if (isChecked) {
				activity.mode = 2;
				activity.houseAdapter.setPriceType(activity.mode);
				activity.pageIndex = 0;
				activity.houseAdapter.clearHouses();
				activity.loadHouses();
			}
			break;
		}
	}
}
