package com.meltania.shimao.activity;

import android.widget.ScrollView;

class DelayedRefreshTask implements Runnable {

    final PpPkBillDetailActivity activity;

    DelayedRefreshTask(PpPkBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
