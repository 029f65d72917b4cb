/*
 * Caches the views of one order row, including the thumbnail container and the delivery layout,
 * and keeps a reference to the ShopListAdapter that created it.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class ShopListHolder {
    final ShopListAdapter adapter;
    public TextView sellerNumberView;
    public TextView timeView;
    public TextView billNumberView;
    public TextView billStatusView;
    public TextView moneyView;
    public TextView distributionStatusView;
    public TextView commentView;
    public ViewGroup iconContainer;
    public View deliveryLayout;

    ShopListHolder(final ShopListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
