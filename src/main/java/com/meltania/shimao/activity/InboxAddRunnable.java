/*
 * Adds one inbox item to the inbox adapter; it is posted to the UI thread because the adapter
 * backs a visible list.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.model.InBoxItem;

class InboxAddRunnable implements Runnable {

    final InboxMessageListener listener;
    final InBoxItem item;

    InboxAddRunnable(InboxMessageListener listener, InBoxItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        listener.activity.adapter.addItem(item);
    }
}
