/*
 * Passes each inbox item it receives to the UI thread with runOnUiThread, where InboxAddRunnable
 * adds it to the list adapter.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.model.InBoxItem;
import com.meltania.shimao.repository.InBoxListener;

class InboxMessageListener implements InBoxListener {

    final InBoxActivity activity;

    InboxMessageListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInBoxItem(InBoxItem item) {
        activity.runOnUiThread(new InboxAddRunnable(this, item));
    }
}
