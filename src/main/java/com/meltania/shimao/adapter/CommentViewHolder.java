/*
 * Holds the views of one comment row so that a recycled row can be rebound without looking them up
 * again. The star images are kept in a list, and the reply and appended sections each have their
 * own layout view alongside their text views.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/** Cache to avoid expensive FindViewById() calls */
class CommentViewHolder {
	/**
	 * Views of one comment row, stored in its tag.
	 */
	ArrayList<ImageView> starViews = new ArrayList<ImageView>();
	TextView nameView;
	TextView timeView;
	TextView contentView;
	TextView numView;
	TextView buyTimeView;
	TextView replyTimeView;
	TextView replyContentView;
	TextView appendTimeView;
	TextView appendNameView;
	TextView appendContentView;
	TextView appendReplyTimeView;
	TextView appendReplyContentView;
	View replyLayout;
	View appendReplyLayout;
	View appendLayout;

	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
