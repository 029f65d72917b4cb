/*
 * Caches the name, description, price, count and photo views of a goods row; a merchant row uses
 * only the description view.
 */
package com.meltania.shimao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderCommitViewHolder {
	TextView nameView;
	TextView descView;
	TextView priceView;
	TextView numView;
	ImageView photoView;
}
