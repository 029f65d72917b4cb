/*
 * Sets processId to "1" or "2" from the radio choice and reloads the cart.
 */
package com.meltania.shimao.activity;

import android.widget.RadioGroup;

import com.meltania.shimao.R;

class ShopCartSortListener implements RadioGroup.OnCheckedChangeListener {

    final ShopCartActivity activity;

    ShopCartSortListener(ShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_first) {
            activity.processId = "1";
        } else {
            activity.processId = "2";
        }

        // A new task is created each time, because an AsyncTask can run only once.
        new ShopCartLoadTask(activity).execute();
    }
}
