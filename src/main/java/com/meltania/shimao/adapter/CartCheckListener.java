/*
 * Records a cart row's checkbox state in the adapter's checkedStates under that row's position,
 * then has the adapter recompute and report the total.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.CheckBox;

class CartCheckListener implements android.view.View.OnClickListener {
    final ShopCartAdapter adapter;
    private CheckBox checkBox;
    private int position;

    public CartCheckListener(ShopCartAdapter adapter, int position, CheckBox checkBox)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view)
    {
        // isChecked already reflects this click.
        adapter.checkedStates.put(position, checkBox.isChecked());
        adapter.notifyTotal();
    }
}
