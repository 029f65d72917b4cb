/*
 * Leaves the welcome screen for the guide when it is due, and for login otherwise.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.util.AppPrefs;

class JumpRunnable implements Runnable {

    final WelcomActivity activity;

    JumpRunnable(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppPrefs.isGuideDue(activity)) {
            activity.openActivity(GuideActivity.class);
        } else {
            activity.openActivity(LoginActivity.class);
        }
        // Finishing removes the welcome screen, so pressing Back does not return to it.
        activity.finish();
    }
}
