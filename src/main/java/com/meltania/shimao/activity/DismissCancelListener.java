/*
 * A dialog click listener that does nothing, so a click only closes the dialog and the order stays
 * as it is.
 */
package com.meltania.shimao.activity;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {

    final PpPkBillDetailActivity activity;

    DismissCancelListener(PpPkBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
