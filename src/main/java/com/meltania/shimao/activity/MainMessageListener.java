/*
 * Recounts the main screen's messages whenever an inbox item arrives; the item's content is not
 * used.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.model.InBoxItem;
import com.meltania.shimao.repository.InBoxListener;

class MainMessageListener implements InBoxListener {

    final MainActivity activity;

    MainMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInBoxItem(InBoxItem item) {
        activity.loadMessageCount();
    }
}
