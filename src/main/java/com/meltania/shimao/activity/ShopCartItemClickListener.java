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
        Bundle bundle = new Bundle();
        GoodsItem goodsItem = (GoodsItem) parent.getAdapter().getItem(position);
        bundle.putSerializable("item", goodsItem);

        activity.openActivity(HealthDetailActivity.class, bundle);
    }
}
