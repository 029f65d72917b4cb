/*
 * Loads the cart for the current processId on a background thread and groups goods under their
 * merchant. It then updates the empty view and the adapter on the UI thread.
 */
package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.MerchantItem;

import java.util.ArrayList;
import java.util.List;

class ShopCartLoadTask extends AsyncTask<Void, Void, ArrayList<Object>> {

    final ShopCartActivity activity;

    ShopCartLoadTask(ShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Object> doInBackground(Void... params) {
        activity.items = new ArrayList<>();
        ArrayList<MerchantItem> merchants = activity.cartLoader.loadMerchants();
        List<GoodsItem> goodsItems = activity.cartLoader.loadBasketByProcess(activity.processId);
        ArrayList<GoodsItem> merchantGoods = new ArrayList<>();
        // A merchant with goods adds itself and then its goods. For example, merchants A and B
        // with goods a1, b1, a2 give [A, a1, a2, B, b1]. Merchants without goods, and goods that
        // match no merchant, are left out.
        for (MerchantItem merchant : merchants) {
            // The buffer is reused; addAll copies its elements, so clearing it does not change
            // items.
            merchantGoods.clear();
            for (GoodsItem item : goodsItems) {
                if (merchant.getMerchantId().equals(item.getMerchantId())) {
                    merchantGoods.add(item);
                }
            }
            if (!merchantGoods.isEmpty()) {
                activity.items.add(merchant);
                activity.items.addAll(merchantGoods);
            }
        }

        return activity.items;
    }

    @Override
    protected void onPostExecute(ArrayList<Object> result) {
        super.onPostExecute(result);
        activity.updateEmptyView();
        activity.cartAdapter.setItems(activity.items);
    }
}
