/*
 * Relays a tap on a bill row's check box to ChargesAdapter. In mode 2 it selects every open row up
 * to this one; otherwise it records only this row. It then recomputes the total and redraws the
 * list.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.CheckBox;

/** Listener for check box CLICK event */
class BillCheckListener implements View.OnClickListener{
    private CheckBox checkBox;
    private int position;

    public BillCheckListener(ChargesAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mode==2) {
            adapter.setCheckedUpTo(position, checkBox);
        } else
            adapter.setChecked(position, checkBox);

        adapter.calculateTotal();
        adapter.notifyDataSetChanged();
    }

    final ChargesAdapter adapter;
}
