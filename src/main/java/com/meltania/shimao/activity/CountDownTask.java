/*
 * A Timer task that posts each tick to the UI thread, because the Timer runs it on a background
 * thread.
 */
package com.meltania.shimao.activity;

import java.util.TimerTask;

class CountDownTask extends TimerTask {

    final RegisterActivity activity;
    int secondsLeft = 60;

    CountDownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountDownRunnable(this));
    }
}
