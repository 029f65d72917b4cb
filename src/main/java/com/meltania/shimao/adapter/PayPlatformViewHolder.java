/*
 * Caches one payment row's icon, name and four divider views, plus the adapter that created the
 * holder.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PayPlatformViewHolder
{
	public ImageView iconView;
	public TextView nameView;
	public View divider1;
	public View divider2;
	public View divider3;
	public View divider4;
	final PayPlatformAdapter adapter;

	PayPlatformViewHolder(PayPlatformAdapter adapter)
	{
		this.adapter = adapter;
	}
}
