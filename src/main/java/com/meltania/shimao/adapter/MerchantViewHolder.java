/*
 * Caches the logo and alias views of one merchant row together with the adapter that created it.
 */
package com.meltania.shimao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MerchantViewHolder {
		public ImageView logoView;
		public TextView aliasView;
		final MerchantAdapter owner;

		MerchantViewHolder(MerchantAdapter adapter) {
			owner = adapter;
		}

	}
