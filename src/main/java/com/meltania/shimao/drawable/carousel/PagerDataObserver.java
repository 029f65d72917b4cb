/*
 * Sends both onChanged and onInvalidated to the pager's dataSetChanged, so a change and an
 * invalidation are handled alike.
 */
package com.meltania.shimao.drawable.carousel;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

	PagerDataObserver(MyViewPager vp) {
		viewPager = vp;
	}


	public void onChanged() {
		viewPager.dataSetChanged();
	}

	public void onInvalidated() {
		viewPager.dataSetChanged();
	}

	final MyViewPager viewPager;
}
