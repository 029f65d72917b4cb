/*
 * A Timer task that posts each tick to the UI thread, because the Timer runs it on a background
 * thread.
 */
package com.meltania.shimao.activity;

import java.util.TimerTask;

class UserInfoCountdownTask extends TimerTask {

    final UserInfoActivity activity;
    int secondsLeft = 60;

    UserInfoCountdownTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UserInfoCountdownRunnable(this));
    }
}
