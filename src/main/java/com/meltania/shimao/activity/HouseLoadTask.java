package com.meltania.shimao.activity;

import android.os.AsyncTask;

class HouseLoadTask extends AsyncTask<Void, Void, Void> {

    final PManageActivity activity;

    HouseLoadTask(PManageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.houseList = activity.houseStore.fetchHouses(4 << 15);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.refreshList();
    }
}
