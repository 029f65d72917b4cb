/*
 * Recounts the center screen's messages each time an inbox item arrives; the item itself is not
 * used.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.model.InBoxItem;
import com.meltania.shimao.repository.InBoxListener;

class CenterInBoxListener implements InBoxListener {

    final CenterActivity activity;

    CenterInBoxListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInBoxItem(InBoxItem item) {
        activity.loadMessageCount();
    }
}
