package com.meltania.shimao.activity;

import android.widget.ScrollView;

import com.meltania.shimao.custom.scrollView.RefreshView;
import com.meltania.shimao.custom.scrollView.ScrollListener;

/**
 * Scroll listener for the health screen's refresh view that calls loadGoods(false) when a scroll
 * reaches its end; it ignores scroll start.
 */
class HealthRefreshListener implements ScrollListener<ScrollView> {

	final HealthActivity activity;

	HealthRefreshListener(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStart(RefreshView<ScrollView> view) {

	}

	@Override
	public void onScrollEnd(RefreshView<ScrollView> view) {
		activity.loadGoods(false);
	}
}
