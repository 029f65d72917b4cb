/*
 * Cancels the order on the bill detail screen when the attached dialog button is clicked,
 * whichever button it is.
 */
package com.meltania.shimao.activity;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

    final PpPkBillDetailActivity activity;

    ConfirmCancelListener(PpPkBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder();
    }
}
