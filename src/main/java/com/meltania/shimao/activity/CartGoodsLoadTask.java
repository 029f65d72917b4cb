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
        String[] cartIds = new String[activity.cartIds.size()];
        cartIds = activity.cartIds.toArray(cartIds);
        List<GoodsItem> goodsItems = activity.cartManager.loadBasketByIds(cartIds);
        ArrayList<GoodsItem> mGoodsItems = new ArrayList<>();
        JSONArray array = new JSONArray();
        for (MerchantItem merchant : merchants) {
            mGoodsItems.clear();
            for (GoodsItem item : goodsItems) {
                if (merchant.getMerchantId().equals(item.getMerchantId())) {
                    mGoodsItems.add(item);
                }
            }
            if (!mGoodsItems.isEmpty()) {
                activity.goodsItems.add(merchant);
                activity.goodsItems.addAll(mGoodsItems);
                JSONObject object = new JSONObject();
                object.put("merchantId", merchant.getMerchantId());
                JSONArray _array = new JSONArray();
                for (GoodsItem item : mGoodsItems) {
                    JSONObject _object = new JSONObject();
                    _object.put("itemId", item.getItemId());
                    _object.put("itemNum", item.getCount());
                    _array.add(_object);
                }
                object.put("itemList", _array);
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
