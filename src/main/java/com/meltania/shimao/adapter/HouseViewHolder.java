/*
 * Caches the name and number views of one house row, with a reference to its adapter.
 */
package com.meltania.shimao.adapter;

import android.widget.TextView;

class HouseViewHolder {
		TextView nameView;
		TextView numberView;
		final HouseListAdapter owner;

		HouseViewHolder(HouseListAdapter adapter){
			owner=adapter;
		}
}
