/*
 * Caches the views of one cart row. Merchant header rows fill only descriptionView and leave every
 * other field null.
 */
package com.meltania.shimao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShopCartHolder {
    TextView priceView;
    TextView descriptionView;
    TextView nameView;
    TextView deleteButton;
    TextView increaseButton;
    TextView reduceButton;
    LinearLayout changeNumLayout;
    TextView numView;
    ImageView leftImage;
    CheckBox checkBox;
}
