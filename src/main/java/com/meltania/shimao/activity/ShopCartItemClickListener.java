/*
 * Opens the health detail screen for a tapped goods row, with the item in a bundle.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltania.shimao.model.GoodsItem;

class ShopCartItemClickListener implements AdapterView.OnItemClickListener {

    final ShopCartActivity activity;

    ShopCartItemClickListener(ShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Only GoodsItem rows open details; rows of any other type are ignored.
        if (!(item instanceof GoodsItem)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", (GoodsItem) item);

        activity.openActivity(HealthDetailActivity.class, bundle);
    }
}
