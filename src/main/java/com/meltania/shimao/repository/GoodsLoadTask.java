/*
 * Loads the basket rows from the repository's store on a background thread. It then reports how
 * many there are to the repository's CountListener, if one is set. onPostExecute runs on the main
 * thread.
 */
package com.meltania.shimao.repository;

import android.os.AsyncTask;

import com.meltania.shimao.model.GoodsItem;

import java.util.ArrayList;

class GoodsLoadTask extends AsyncTask<Void, Void, ArrayList<GoodsItem>> {
    final GoodsRepository repository;

    GoodsLoadTask(GoodsRepository repository) {
        this.repository = repository;
    }

    @Override
    protected ArrayList<GoodsItem> doInBackground(Void... params) {
        return this.repository.database.loadBasket();
    }

    @Override
    protected void onPostExecute(ArrayList<GoodsItem> items) {
        super.onPostExecute(items);
        if (this.repository.callback != null) {
            // Only the count is delivered; the loaded list is discarded.
            this.repository.callback.onCount(items.size());
        }
    }
}
