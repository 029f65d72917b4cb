/*
 * Fetches the consignee list on a background thread through the activity's consigneeDao, then
 * passes it to EditAddressActivity.refreshList, which AsyncTask runs on the main thread after
 * doInBackground returns.
 */
package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.meltania.shimao.model.ConsigneeItem;
import com.meltania.shimao.model.Task;

import java.util.ArrayList;

class AddressLoadTask extends
		AsyncTask<Void, Integer, ArrayList<ConsigneeItem>> {

	final EditAddressActivity activity;

	AddressLoadTask(EditAddressActivity activity) {
		this.activity = activity;
	}

	protected ArrayList<ConsigneeItem> doInBackground(Void... params) {
		return activity.consigneeDao
				.fetchConsignees(Task.POST_LOAD_CONSIGNEE_EDIT);
	}

	protected void onPostExecute(ArrayList<ConsigneeItem> result) {
		super.onPostExecute(result);
		activity.refreshList(result);
	}
}
