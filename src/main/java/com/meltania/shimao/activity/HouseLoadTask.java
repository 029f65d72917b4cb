/*
 * Fetches houses for Task.POST_PM_LOADDATUM on a background thread into houseList. onPostExecute
 * then refreshes the list on the UI thread, after the field has been set.
 */
package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.meltania.shimao.model.Task;

class HouseLoadTask extends AsyncTask<Void, Void, Void> {

    final PManageActivity activity;

    HouseLoadTask(PManageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.houseList = activity.houseStore.fetchHouses(Task.POST_PM_LOADDATUM);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.refreshList();
    }
}
