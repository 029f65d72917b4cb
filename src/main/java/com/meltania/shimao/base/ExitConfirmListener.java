/*
 * Dialog button listener that dismisses the dialog and then exits the whole app through exitApp.
 * It is the relogin dialog's logout choice.
 */
package com.meltania.shimao.base;

import android.content.DialogInterface;

class ExitConfirmListener
        implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ExitConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.exitApp();
    }
}
