/*
 * Forwards a row checkbox click to AddressAdapter.toggleCheck with the row's position and the
 * checkbox, whose checked state has already flipped by the time onClick runs.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.CheckBox;

class AddressCheckListener implements android.view.View.OnClickListener {
    final AddressAdapter adapter;
    private CheckBox checkBox;
    private int position;

    public AddressCheckListener(AddressAdapter adapter, int position, CheckBox checkBox)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view)
    {
        adapter.toggleCheck(position, checkBox);
    }
}
