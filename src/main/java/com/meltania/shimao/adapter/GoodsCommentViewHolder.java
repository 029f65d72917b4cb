package com.meltania.shimao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Cache to avoid expensive FindViewById() calls */
class GoodsCommentViewHolder {
    /**
     * Views of one goods row, stored in its tag.
     */
    public ImageView icon;
    public TextView nameView;
    public TextView actionView;
}
