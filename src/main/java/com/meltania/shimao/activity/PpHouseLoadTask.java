/*
 * Fetches houses for Task.POST_HOUSE on a background thread into the activity's houses field.
 * onPostExecute then shows them on the UI thread, after the field has been set.
 */
package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.meltania.shimao.model.Task;

class PpHouseLoadTask extends AsyncTask<Void, Void, Void> {

    final PpHouseListActivity activity;

    PpHouseLoadTask(PpHouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.houses = activity.houseRepository.fetchHouses(Task.POST_HOUSE);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.showHouses();
    }
}
