/*
 * Runs one tick of the user info code countdown on the UI thread: it shows the count that remains,
 * or at zero expires the code.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.R;

class UserInfoCountdownRunnable implements Runnable {

    final UserInfoCountdownTask task;

    UserInfoCountdownRunnable(UserInfoCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The count drops before the test, so starting from 60 the first tick shows 59 and the
        // 60th tick expires the code.
        task.secondsLeft--;
        if (task.secondsLeft == 0) {
            task.activity.codeExpired = true;
            task.activity.getCodeText.setText(task.activity.getString(R.string.getCode_agen));
            task.activity.getCodeText.setEnabled(true);
            // Cancelling stops further ticks, and clearing verificationCode makes the watcher
            // reject any input.
            task.cancel();
            task.activity.verificationCode = null;
        } else {
            task.activity.codeExpired = false;
            task.activity.getCodeText.setText(String.valueOf(task.secondsLeft));
        }
    }
}
