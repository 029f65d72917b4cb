package com.meltania.shimao.activity;

import android.os.AsyncTask;

/**
 * Waits one second off the main thread, then, on the main thread, opens EdWebActivity with the
 * activity's bundle and finishes the current screen.
 */
class SplashDelayTask extends AsyncTask<Void, Integer, Void> {

	final EdSkipActivity activity;

	SplashDelayTask(EdSkipActivity activity) {
		this.activity = activity;
	}

	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		activity.openActivity(EdWebActivity.class, activity.bundle);
		activity.finish();
		super.onPostExecute(result);
	}
}
