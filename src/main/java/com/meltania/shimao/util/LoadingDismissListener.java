/*
 * Cancels HttpClient's request whenever the loading dialog it is attached to is dismissed.
 */
package com.meltania.shimao.util;

import android.content.DialogInterface;

final class LoadingDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        HttpClient.cancelRequest();
    }
}
