/*
 * Caches one message row's time and content views and its two dividers.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.TextView;

class MessageViewHolder
{
	TextView timeView;
	TextView contentView;
	View dividerTop;
	View dividerBottom;
}
