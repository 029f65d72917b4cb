package com.meltania.shimao.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final SendHouseActivity activity;
    int secondsLeft = 60;

    CountdownTask(SendHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownRunnable(this));
    }
}
