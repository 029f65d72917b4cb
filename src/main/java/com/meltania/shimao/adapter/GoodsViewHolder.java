/*
 * Holds the title, subtitle, price, cart, rating and photo views of one goods row.
 */
package com.meltania.shimao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
		TextView titleView;
		TextView subtitleView;
		TextView priceView;
		TextView cartView;
		TextView ratingView;
		//左侧图片
		ImageView photoView;
	}
