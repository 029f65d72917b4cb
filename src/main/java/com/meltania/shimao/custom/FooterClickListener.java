/*
 * Lets a tap on the XListView footer start loading more items, the same path a long enough pull-up
 * takes on release.
 */
package com.meltania.shimao.custom;

import android.view.View;

/**
 * 类说明：页脚点击事件
 */

class FooterClickListener implements android.view.View.OnClickListener {

    final XListView listView;

    FooterClickListener(XListView listView){
        this.listView = listView;
    }

    @Override
    public void onClick(View v){
        listView.startLoadMore();
    }
}
