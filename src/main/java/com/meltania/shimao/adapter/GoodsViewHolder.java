package com.meltania.shimao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views for one goods row. The adapter fills the fields.
 */
class GoodsViewHolder {
		TextView titleView;
		TextView subtitleView;
		TextView priceView;
		TextView countView;
		TextView statusView;
		//左侧图片
		ImageView photoView;
	}
