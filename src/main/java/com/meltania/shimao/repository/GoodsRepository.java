/*
 * Edits basket rows in a per-account local store and counts them asynchronously. The count never
 * comes back from loadGoodsAsync. It reaches the CountListener given to the constructor when
 * GoodsLoadTask finishes.
 */
package com.meltania.shimao.repository;

import android.content.Context;

import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.util.AppPrefs;

public class GoodsRepository {
    private Context context;
    LocalDataStore database;
    /**
     * May be null, in which case the asynchronous load still runs but reports nothing.
     */
    CountListener callback;

    public GoodsRepository(Context context, CountListener cb) {
        this.context = context;
        this.callback = cb;
        database = new LocalDataStore(context, AppPrefs.getAccountIdOrEmpty(context), 1);
    }

    public long deleteGoods(String id) {
        return this.database.deleteBasketItem(id);
    }

    public long saveGoodsEntry(String id, String count) {
        return this.database.updateBasketCount(id, count);
    }

    public void loadGoodsAsync() {
        new GoodsLoadTask(this).execute(new Void[0]);
    }
}
