/*
 * Negative-button handler for the cart's delete confirmation dialog.
 */
package com.meltania.shimao.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ShopCartAdapter adapter;

    CancelDialogListener(final ShopCartAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    /**
     * The empty body leaves the cart unchanged; the dialog closes on its own.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
