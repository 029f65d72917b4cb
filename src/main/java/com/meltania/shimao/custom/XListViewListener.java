/*
 * Callbacks XListView fires when a pull-down refresh or a load of more items should start.
 */
package com.meltania.shimao.custom;

/*
 * 类说明：刷新和加载更多的接口
 */


public interface XListViewListener {

    public void onRefresh();

    public void onLoadMore();

}
