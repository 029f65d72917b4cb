/*
 * Loads the default consignee off the UI thread. On the UI thread it then shows the result through
 * applyConsignee, and only after that starts CartGoodsLoadTask, so the goods load after the
 * address lookup.
 */
package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.meltania.shimao.model.ConsigneeItem;
import com.meltania.shimao.repository.ConsigneeRepository;

class DefaultConsigneeLoadTask extends AsyncTask<Void, Void, ConsigneeItem> {

    final OrderCommitActivity activity;

    DefaultConsigneeLoadTask(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ConsigneeItem doInBackground(Void... params) {
        return new ConsigneeRepository(activity).getDefaultConsignee();
    }

    @Override
    protected void onPostExecute(ConsigneeItem item) {
        super.onPostExecute(item);
        activity.applyConsignee(item);
        new CartGoodsLoadTask(activity).execute();
    }
}
