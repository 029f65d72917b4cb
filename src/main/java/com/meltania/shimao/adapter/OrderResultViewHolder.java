/*
 * Caches the text views and the two divider views of one order result row.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.TextView;

class OrderResultViewHolder {
	TextView tradeSnView;
	TextView priceView;
	TextView payTypeView;
	TextView stateView;
	View bottomLine;
	View midLine;
}
