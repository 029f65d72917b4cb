/*
 * Dialog button listener that sends the user to the login screen through goToLogin, which also
 * finishes the owning activity.
 */
package com.meltania.shimao.base;

import android.content.DialogInterface;

class ReloginListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ReloginListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.goToLogin();
    }
}
