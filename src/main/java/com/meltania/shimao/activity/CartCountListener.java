/*
 * Writes each cart count it receives into the activity's cartCount text view.
 */
package com.meltania.shimao.activity;

import com.meltania.shimao.repository.CountListener;

class CartCountListener implements CountListener {

    final AroundActivity activity;

    CartCountListener(AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCount(int count) {
        // The int is turned into a string first, because setText with an int would treat it as a
        // resource id.
        activity.cartCount.setText(String.valueOf(count));
    }
}
