/*
 * Holds the icon, name and price views of one goods row, plus the adapter that created it.
 */
package com.meltania.shimao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsShopHolder {
    final GoodsShopAdapter adapter;
    public ImageView iconView;
    public TextView nameView;
    public TextView moneyView;

    GoodsShopHolder(final GoodsShopAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
