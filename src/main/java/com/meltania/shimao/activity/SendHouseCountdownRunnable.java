/*
 * Runs one countdown tick on the UI thread and shows the remaining seconds on the get-code button.
 * At zero it re-enables the button, marks the code expired, cancels the timer task and drops the
 * code so it can no longer match.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.R;

class SendHouseCountdownRunnable implements Runnable {

    final SendHouseCountdownTask task;

    SendHouseCountdownRunnable(SendHouseCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.secondsLeft--;
        if (task.secondsLeft == 0) {
            task.activity.codeExpired = true;
            task.activity.getCodeButton.setText(task.activity.getString(R.string.getCode_agen));
            task.activity.getCodeButton.setEnabled(true);
            task.cancel();
            task.activity.verificationCode = null;
        } else {
            task.activity.codeExpired = false;
            task.activity.getCodeButton.setText(String.valueOf(task.secondsLeft));
        }
    }
}
