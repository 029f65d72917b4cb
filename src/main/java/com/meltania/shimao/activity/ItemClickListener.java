/*
 * Opens a tapped inbox message. It cancels that message's notification, then starts
 * InBoxInfoActivity for a result, with the item in the extras.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltania.shimao.model.InBoxItem;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final InBoxActivity activity;

    ItemClickListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of the adapter index, so row 1 maps to item 0.
        InBoxItem item = (InBoxItem) activity.adapter.getItem(position - 1);
        // The message id is also used as the notification id; an id that is not a number makes
        // parseInt throw.
        int propertyMessageId = Integer.parseInt(item.getPropertyMessageId());
        activity.notificationManager.cancel(propertyMessageId);

        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);

        Intent intent = new Intent();
        intent.setClass(activity, InBoxInfoActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }
}
