/*
 * Builds the order list on a background thread. It loads the merchants and the basket goods for
 * the activity's cart ids, and groups the goods under their merchant. It also writes the same
 * grouping to itemsJson as a JSON string. onPostExecute then passes the grouped list to the goods
 * adapter on the UI thread.
 */
package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.MerchantItem;

import java.util.ArrayList;
import java.util.List;

class CartGoodsLoadTask extends AsyncTask<Void, Void, ArrayList<Object>> {

    final OrderCommitActivity activity;

    CartGoodsLoadTask(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Object> doInBackground(Void... params) {
        activity.goodsItems = new ArrayList<>();
        ArrayList<MerchantItem> merchants = activity.cartManager.loadMerchants();
        // toArray fills this array, which already has the right size, and returns it, giving the
        // String[] that the basket query takes.
        String[] cartIds = new String[activity.cartIds.size()];
        cartIds = activity.cartIds.toArray(cartIds);
        List<GoodsItem> goodsItems = activity.cartManager.loadBasketByIds(cartIds);
        ArrayList<GoodsItem> merchantGoods = new ArrayList<>();
        JSONArray array = new JSONArray();
        // A merchant with goods adds itself and then its goods. For example, merchants A and B
        // with goods a1, b1, a2 give [A, a1, a2, B, b1]. Merchants with no goods are skipped, and
        // goods that match no merchant are dropped.
        for (MerchantItem merchant : merchants) {
            // merchantGoods is reused for every merchant; addAll copies its elements, so clearing
            // it does not change goodsItems.
            merchantGoods.clear();
            for (GoodsItem item : goodsItems) {
                if (merchant.getMerchantId().equals(item.getMerchantId())) {
                    merchantGoods.add(item);
                }
            }
            if (!merchantGoods.isEmpty()) {
                activity.goodsItems.add(merchant);
                activity.goodsItems.addAll(merchantGoods);
                JSONObject object = new JSONObject();
                object.put("merchantId", merchant.getMerchantId());
                JSONArray itemArray = new JSONArray();
                for (GoodsItem item : merchantGoods) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("itemId", item.getItemId());
                    itemObject.put("itemNum", item.getCount());
                    itemArray.add(itemObject);
                }
                object.put("itemList", itemArray);
                // Each entry has the form {merchantId, itemList: [{itemId, itemNum}]}, where
                // itemNum is the goods count.
                array.add(object);
            }
        }

        activity.itemsJson = array.toString();

        return activity.goodsItems;
    }

    @Override
    protected void onPostExecute(ArrayList<Object> result) {
        super.onPostExecute(result);
        activity.goodsAdapter.setItems(activity.goodsItems);
    }
}
