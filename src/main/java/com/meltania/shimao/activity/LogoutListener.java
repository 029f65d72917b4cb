package com.meltania.shimao.activity;

import com.meltania.shimao.Interface.ActionListener;

class LogoutListener implements ActionListener {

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
