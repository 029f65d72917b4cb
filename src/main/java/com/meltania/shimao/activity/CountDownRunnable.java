/*
 * Runs one countdown tick on the UI thread: it shows the count that remains, or at zero expires
 * the code and enables the button again.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.R;

class CountDownRunnable implements Runnable {

    final CountDownTask task;

    CountDownRunnable(CountDownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The count drops before the test, so starting from 60 the first tick shows 59 and the
        // 60th tick expires the code.
        task.secondsLeft--;
        if (task.secondsLeft == 0) {
            task.activity.codeExpired = true;
            task.activity.getCodeView.setText(task.activity.getString(R.string.getCode_agen));
            task.activity.getCodeView.setEnabled(true);
            // Cancelling stops further ticks. Clearing verifyCode makes the code watcher reject
            // any input.
            task.cancel();
            task.activity.verifyCode = null;
        } else {
            task.activity.codeExpired = false;
            task.activity.getCodeView.setText(String.valueOf(task.secondsLeft));
        }
    }
}
