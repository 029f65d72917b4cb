/*
 * When run, scrolls the activity's ScrollView fully to its top edge with FOCUS_UP.
 */
package com.meltania.shimao.activity;

import android.widget.ScrollView;

class PpPkBillScrollTask implements Runnable {

    final PpPkBillDetailActivity activity;

    PpPkBillScrollTask(PpPkBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
