/*
 * On confirmation, logs out and then opens the login screen.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.Interface.LogoutCallback;

class LogoutListener implements LogoutCallback {

    final CenterActivity activity;

    LogoutListener(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.logout();
        activity.openActivity(LoginActivity.class);
    }
}
