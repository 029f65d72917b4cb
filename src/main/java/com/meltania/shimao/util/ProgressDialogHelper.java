/*
 * Keeps one static loading dialog: showProgress replaces the held reference with a new cancelable
 * dialog, and dismissProgress closes the one currently held.
 */
package com.meltania.shimao.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.meltania.shimao.R;

public class ProgressDialogHelper {

    private static ProgressDialog progressDialog;

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public static void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(context.getString(R.string.htttp_dialog_message));
        progressDialog.show();
        // Because this listener cancels HttpClient's request, both a user cancel and ApiClient's
        // dismiss trigger it.
        progressDialog.setOnDismissListener(new LoadingDismissListener());
    }
}
