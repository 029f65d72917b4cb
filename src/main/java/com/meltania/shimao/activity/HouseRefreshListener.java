/*
 * Pages the collect list from pull gestures. A pull at the top reloads from page 0 and replaces
 * the list; a pull at the end asks for the next page and appends it.
 */
package com.meltania.shimao.activity;

import android.widget.ScrollView;

import com.meltania.shimao.custom.scrollView.RefreshView;
import com.meltania.shimao.custom.scrollView.ScrollListener;

class HouseRefreshListener implements ScrollListener<ScrollView> {

    final HouseCollectActivity activity;

    HouseRefreshListener(HouseCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart(RefreshView<ScrollView> scrollViewPullRefreshView) {
        activity.appending = false;
        activity.pageIndex = 0;
        activity.loadCollects();
    }

    @Override
    public void onScrollEnd(RefreshView<ScrollView> scrollViewPullRefreshView) {
        activity.appending = true;
        // Starting from page 0, each end pull asks for page 1, then 2, then 3; a top pull resets
        // the count.
        activity.pageIndex++;
        activity.loadCollects();
    }
}
