/*
 * Fetches houses for Task.POST_PK_HOUSE on a background thread into the activity's houses field.
 * onPostExecute then shows them on the UI thread, after the field has been set.
 */
package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.meltania.shimao.model.Task;

class HouseListTask extends AsyncTask<Void, Void, Void> {

    final PkHouseListActivity activity;

    HouseListTask(PkHouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.houses = activity.houseParser.fetchHouses(Task.POST_PK_HOUSE);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.showHouses();
    }
}
