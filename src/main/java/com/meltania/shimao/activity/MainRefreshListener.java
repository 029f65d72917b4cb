/*
 * Reloads sales from pull gestures. A top pull starts again at page 0 as a new load; an end pull
 * loads more.
 */
package com.meltania.shimao.activity;

import android.widget.ScrollView;

import com.meltania.shimao.custom.scrollView.RefreshView;
import com.meltania.shimao.custom.scrollView.ScrollListener;

class MainRefreshListener implements ScrollListener<ScrollView> {

    final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart(RefreshView<ScrollView> scrollViewPullRefreshView) {
        activity.salesPage = 0;
        activity.loadingMore = false;
        activity.loadSales();
    }

    @Override
    public void onScrollEnd(RefreshView<ScrollView> scrollViewPullRefreshView) {
        // Unlike the top pull, this does not change salesPage.
        activity.loadingMore = true;
        activity.loadSales();
    }
}
