/*
 * Confirm action of the forced update dialog: it opens the update URL with a VIEW intent and then
 * exits the app.
 */
package com.meltania.shimao.base;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meltania.shimao.R;
import com.meltania.shimao.util.ToastUtil;

class UpdateConfirmListener
    implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final String url;

    UpdateConfirmListener(BaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this.activity.self(), R.string.error_update_url);
        }
        // Sits outside the try, so the app exits whether or not the URL could be opened.
        activity.exitApp();
    }
}
