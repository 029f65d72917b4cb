/*
 * Dialog button listener that only dismisses its dialog. It serves as the optional update's
 * decline button.
 */
package com.meltania.shimao.base;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{

    final BaseActivity activity;

    DismissListener(BaseActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
