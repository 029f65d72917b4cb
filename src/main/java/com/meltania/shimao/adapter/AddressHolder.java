/*
 * Caches the views of one address row so getView can skip repeated findViewById lookups on
 * recycled rows.
 */
package com.meltania.shimao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddressHolder {
    TextView nameView;
    TextView mobileView;
    TextView addressView;
    LinearLayout contentLayout;
    CheckBox checkBox;
    ImageView defaultImage;
}
