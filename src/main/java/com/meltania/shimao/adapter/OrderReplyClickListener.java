/*
 * Reports a tap on an order row's comment view to the adapter's OrderActionListener, passing the
 * order number, the merchant trade number and action code 1.
 */
package com.meltania.shimao.adapter;

import android.view.View;

import com.meltania.shimao.model.ShopListItem;

class OrderReplyClickListener implements android.view.View.OnClickListener {
    final ShopListAdapter adapter;
    final ShopListItem item;

    OrderReplyClickListener(ShopListAdapter adapter, ShopListItem item)
    {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        adapter.listener.onOrderAction(item.getOrderNo(), item.getMerchantTradeSn(), 1);
    }
}
