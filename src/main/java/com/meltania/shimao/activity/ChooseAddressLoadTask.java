package com.meltania.shimao.activity;

import android.os.AsyncTask;

import com.meltania.shimao.model.ConsigneeItem;
import com.meltania.shimao.model.Task;

import java.util.ArrayList;

/**
 * Loads consignees off the main thread and hands them to ChooseAddressActivity.showAddresses on
 * the main thread.
 */
class ChooseAddressLoadTask extends
		AsyncTask<Void, Integer, ArrayList<ConsigneeItem>> {

	final ChooseAddressActivity activity;

	ChooseAddressLoadTask(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	protected ArrayList<ConsigneeItem> doInBackground(Void... params) {
		return activity.addressStore
				.fetchConsignees(Task.POST_LOAD_CONSIGNEE);
	}

	protected void onPostExecute(ArrayList<ConsigneeItem> result) {
		super.onPostExecute(result);
		// Runs on the main thread, so the activity may update its views directly.
		activity.showAddresses(result);
	}
}
