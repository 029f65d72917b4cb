package com.meltania.shimao.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/** Cache to avoid expensive FindViewById() calls */
class BillViewHolder {
    /**
     * Views of one bill row, kept in the row's tag.
     */
    TextView dateView;
    TextView moneyView;
    TextView statusView;
    TextView typeView;
    TextView selectView;
    CheckBox checkBox;
}
