/*
 * Opens an ad's details when a list row is tapped. It reads the tapped SalesItem from the list's
 * own adapter and asks MainActivity to fetch its details, and the reply is shown as a dialog in
 * onResult under POST_SALES_INFO.
 */
package com.meltania.shimao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meltania.shimao.model.SalesItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;

class MainItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SalesItem item = (SalesItem) parent.getAdapter().getItem(position);
        activity.executeTask(Task.POST_SALES_INFO, ApiRequest.salesInfoParams(AppPrefs.getToken(activity), item.getSalesInfoId()));
    }
}
