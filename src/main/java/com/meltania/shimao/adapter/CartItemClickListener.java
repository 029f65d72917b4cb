/*
 * Routes clicks on a cart row's delete, increase, reduce and quantity-area controls to the
 * matching adapter dialog.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.TextView;

import com.meltania.shimao.R;

class CartItemClickListener implements android.view.View.OnClickListener {
    final ShopCartAdapter adapter;
    private TextView textView;
    private int position;

    public CartItemClickListener(ShopCartAdapter adapter, int position, TextView textView)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void onClick(View view)
    {
        // The quantity TextView is stored first because updateCount later writes the confirmed
        // count into adapter.selectedView.
        adapter.selectedView = textView;
        // Increase, reduce and the quantity area all open the same count dialog. Delete opens the
        // confirmation dialog, and any other id is ignored.
        switch (view.getId())
        {
        case R.id.tv_reduce:
            adapter.showCountDialog(position);
            break;
        case R.id.tv_increase:
            adapter.showCountDialog(position);
            break;
        case R.id.ll_changeNum:
            adapter.showCountDialog(position);
            break;
        case R.id.tv_delete:
            adapter.showDeleteDialog(position);
            break;
        default:
            break;
        }
    }
}
