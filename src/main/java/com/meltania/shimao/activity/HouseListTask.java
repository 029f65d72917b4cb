package com.meltania.shimao.activity;

import android.os.AsyncTask;

class HouseListTask extends AsyncTask<Void, Void, Void> {

    final PkHouseListActivity activity;

    HouseListTask(PkHouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.houses = activity.houseParser.fetchHouses(4 << 7);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.showHouses();
    }
}
