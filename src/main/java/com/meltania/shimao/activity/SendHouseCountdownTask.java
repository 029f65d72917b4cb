/*
 * Timer task whose every run posts one tick to the UI thread. secondsLeft starts at 60, so the
 * code expires after 60 ticks.
 */
package com.meltania.shimao.activity;

import java.util.TimerTask;

class SendHouseCountdownTask extends TimerTask {

    final SendHouseActivity activity;
    int secondsLeft = 60;

    SendHouseCountdownTask(SendHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SendHouseCountdownRunnable(this));
    }
}
