/*
 * Scrolls the activity's scroll view to its top; it touches a view, so it must run on the UI
 * thread.
 */
package com.meltania.shimao.activity;

import android.widget.ScrollView;

class ArPayBillScrollTask implements Runnable {

    final ArPayBillDetailActivity activity;

    ArPayBillScrollTask(ArPayBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
