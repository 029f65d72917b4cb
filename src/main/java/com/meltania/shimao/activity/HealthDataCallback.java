package com.meltania.shimao.activity;

import com.meltania.shimao.repository.CountListener;

/**
 * Receives a count from the repository listener and shows it as text in the activity's shopNumText
 * view.
 */
class HealthDataCallback implements CountListener {

	final HealthActivity activity;

	HealthDataCallback(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCount(int count) {
		activity.shopNumText.setText(String.valueOf(count));
	}
}
