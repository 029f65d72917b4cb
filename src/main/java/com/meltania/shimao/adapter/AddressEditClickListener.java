/*
 * Handles a tap on an address row's content area by starting the edit screen for that row's
 * consignee.
 */
package com.meltania.shimao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltania.shimao.activity.ResetAddressActivity;

/**
 * Opens ResetAddressActivity with type 1 and the row's consignee.
 */
class AddressEditClickListener implements android.view.View.OnClickListener {
    final AddressAdapter adapter;
    final int index;

    AddressEditClickListener(AddressAdapter adapter, int index)
    {
        super();
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // The consignee is read from the adapter's current list at click time, so the stored index
        // must still be within that list.
        bundle.putSerializable("consignee", adapter.items.get(index));
        Intent intent = new Intent(adapter.context, ResetAddressActivity.class);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
