/*
 * Timer task that clears exitPending, ending the two-second double-press window that confirmExit
 * opened.
 */
package com.meltania.shimao.base;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
    final BaseActivity activity;

    ExitResetTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.exitPending = false;
    }
}
