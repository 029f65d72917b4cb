/*
 * Groups six view references for an address row: name, mobile, address, content layout, checkbox
 * and default marker.
 */
package com.meltania.shimao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LegacyAddressHolder {
    TextView nameView;
    TextView mobileView;
    TextView addressView;
    LinearLayout contentLayout;
    CheckBox checkBox;
    ImageView defaultImage;
}
