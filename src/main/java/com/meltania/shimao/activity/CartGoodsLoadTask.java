package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.a.a.b_2;
import com.a.a.e_2;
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
        activity.goodsItems.clear();
        ArrayList<MerchantItem> merchants = activity.cartManager.getMerchants();
        String[] cartIds = new String[activity.cartIds.size()];
        cartIds = activity.cartIds.toArray(cartIds);
        List<GoodsItem> goodsItems = activity.cartManager.getGoodsByIds(cartIds);
        ArrayList<GoodsItem> mGoodsItems = new ArrayList<>();
        b_2 array = new b_2();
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
                e_2 object = new e_2();
                object.a("merchantId", merchant.getMerchantId());
                b_2 _array = new b_2();
                for (GoodsItem item : mGoodsItems) {
                    e_2 _object = new e_2();
                    _object.a("itemId", item.getItemId());
                    _object.a("itemNum", item.getCount());
                    _array.add(_object);
                }
                object.a("itemList", _array);
                array.add(object);
            }
        }

        activity.sessionKey = array.toString();

        return activity.goodsItems;
    }

    @Override
    protected void onPostExecute(ArrayList<Object> result) {
        super.onPostExecute(result);
        activity.goodsAdapter.setItems(activity.goodsItems);
    }
}
