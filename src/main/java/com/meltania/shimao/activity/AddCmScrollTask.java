/*
 * Runnable that scrolls the AddCmActivity's scroll view back to its top whenever it runs.
 */
package com.meltania.shimao.activity;

import android.widget.ScrollView;

class AddCmScrollTask implements Runnable{
	final AddCmActivity activity;

	AddCmScrollTask(AddCmActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
