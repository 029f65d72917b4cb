/*
 * Records the XListView header content's height once after layout; XListView uses it as the pull
 * distance needed to refresh.
 */
package com.meltania.shimao.custom;

import android.view.ViewTreeObserver;

/**
 * 类说明：记录XListView头部高度的布局监听器
 */

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView listView;

    HeaderLayoutListener(XListView listView){
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        // Removed after the first call, so later layouts do not overwrite the stored height.
        listView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
