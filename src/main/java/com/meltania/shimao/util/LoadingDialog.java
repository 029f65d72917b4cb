/*
 * Progress dialog with a lazily created shared instance: getInstance builds one on first use and
 * returns it until dismiss clears the static reference. The next call after that builds a new
 * dialog with the context then passed, and dismissing any instance clears the shared reference.
 */
package com.meltania.shimao.util;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
    private static LoadingDialog dialog;
    private Context context;

    public static LoadingDialog getInstance(Context context) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        return dialog;
    }

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sets cancelable on this dialog and shows it.
     */
    public void showCancelable(boolean cancelable){
        setCancelable(cancelable);
        super.show();
    }

    public void dismiss() {
        super.dismiss();
        dialog= null;
    }

}
