/*
 * Shows buyer comments on an item, one row per AccountItemCommnetInfo. Each row has a five-star
 * rating, the first comment and three optional sections: the seller's reply, a follow-up comment
 * and the reply to that follow-up. addComments appends a page of entries, setComments replaces
 * them, and both ask the list to redraw. getView fills a row through a CommentViewHolder cached in
 * the view's tag and hides each optional section whose text is null or empty.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.AccountItemCommnetInfo;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private ArrayList<AccountItemCommnetInfo> comments;

	public CommentAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		comments = new ArrayList<AccountItemCommnetInfo>();
	}

	/**
	 * Expects exactly five star views in left-to-right order. A level of 3 fills stars 0 to 2 and
	 * clears stars 3 and 4. A level of 0 or below clears all five, and 5 or more fills all five.
	 * Clearing with a null drawable matters because a recycled row may still show the previous
	 * comment's stars.
	 */
	private void setStarRating(ArrayList<ImageView> starViews, int starLevel)
	{
		for (int i = 0; i < 5; i++)
		{
			if (i < starLevel)
				starViews.get(i).setImageResource(R.drawable.star_pressed_small);
			else
				starViews.get(i).setImageDrawable(null);
		}
	}

	/**
	 * Appends to the entries already shown; a null list is ignored and triggers no redraw.
	 */
	public void addComments(ArrayList<AccountItemCommnetInfo> comments)
	{
		if (null != comments)
		{
			this.comments.addAll(comments);
			notifyDataSetChanged();
		}
	}

	/**
	 * The old entries are always cleared, even when the new list is null, and the list is
	 * redrawn either way.
	 */
	public void setComments(ArrayList<AccountItemCommnetInfo> comments)
	{
		this.comments.clear();
		if (null != comments)
		{
			this.comments.addAll(comments);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return comments.size();
	}

	@Override
	public Object getItem(int i)
	{
		return comments.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup)
	{
		CommentViewHolder holder;
		AccountItemCommnetInfo accountComment = comments.get(position);
		if (null == view)
		{
			holder = new CommentViewHolder(this);
			view = inflater.inflate(R.layout.item_pinglun_list, null);

			// The star views are added in left-to-right order, which setStarRating relies on to
			// fill the first stars up to the level.
			holder.starViews.add((ImageView) view
					.findViewById(R.id.imgv_start_00));
			holder.starViews.add((ImageView) view
					.findViewById(R.id.imgv_start_01));
			holder.starViews.add((ImageView) view
					.findViewById(R.id.imgv_start_02));
			holder.starViews.add((ImageView) view
					.findViewById(R.id.imgv_start_03));
			holder.starViews.add((ImageView) view
					.findViewById(R.id.imgv_start_04));
			holder.nameView = (TextView) view
					.findViewById(R.id.tv_name);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			holder.numView = (TextView) view.findViewById(R.id.tv_num);
			holder.buyTimeView = (TextView) view.findViewById(R.id.tv_buy_time);

			holder.replyTimeView = (TextView) view
					.findViewById(R.id.tv_time_reply);
			holder.replyContentView = (TextView) view
					.findViewById(R.id.tv_content_reply);

			holder.appendTimeView = (TextView) view
					.findViewById(R.id.tv_time_zhuiping);
			holder.appendNameView = (TextView) view
					.findViewById(R.id.tv_name_zhuiping);
			holder.appendContentView = (TextView) view
					.findViewById(R.id.tv_content_zhuiping);

			holder.appendReplyTimeView = (TextView) view
					.findViewById(R.id.tv_time_reply2);
			holder.appendReplyContentView = (TextView) view
					.findViewById(R.id.tv_content_reply2);

			holder.replyLayout = view.findViewById(R.id.rl_reply);
			holder.appendReplyLayout = view.findViewById(R.id.rl_reply2);
			holder.appendLayout = view.findViewById(R.id.rl_zhuiping);

			view.setTag(holder);
		}
		else
		{
			holder = (CommentViewHolder) view.getTag();
		}

		holder.nameView.setText(accountComment.getCommentAccountName());
		holder.timeView.setText(accountComment.getInitCommentTime());
		holder.contentView.setText(accountComment.getInitComment());
		holder.numView.setText(accountComment.getItemNum());

		holder.buyTimeView.setText(accountComment.getBuyTime());

		// The star level arrives as text. A missing level shows no stars, and text that is not an
		// integer makes parseInt throw NumberFormatException.
		if (null != accountComment.getStarLevel())
		{
			this.setStarRating(holder.starViews,
					Integer.parseInt(accountComment.getStarLevel()));
		}
		else
		{
			this.setStarRating(holder.starViews, 0);
		}

		// Each optional section is shown or hidden on every bind, never left as it was, because a
		// recycled row may carry another comment's visibility.
		if (accountComment.getInitReply() == null
				|| TextUtils.isEmpty(accountComment.getInitReply()))
			holder.replyLayout.setVisibility(View.GONE);
		else
		{
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyTimeView.setText(accountComment.getInitReplyTime());
			holder.replyContentView.setText(accountComment.getInitReply());
		}

		if (accountComment.getAppendComment() == null
				|| TextUtils.isEmpty(accountComment.getAppendComment()))
			holder.appendLayout.setVisibility(View.GONE);
		else
		{
			holder.appendLayout.setVisibility(View.VISIBLE);
			holder.appendTimeView.setText(accountComment
					.getAppendCommentTime());
			// The follow-up is shown under the same account name as the first comment.
			holder.appendNameView.setText(accountComment
					.getCommentAccountName());
			holder.appendContentView.setText(accountComment.getAppendComment());
		}

		if (accountComment.getAppendReply() == null
				|| TextUtils.isEmpty(accountComment.getAppendReply()))
		{
			holder.appendReplyLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.appendReplyLayout.setVisibility(View.VISIBLE);
			holder.appendReplyTimeView.setText(accountComment.getAppendReplyTime());
			holder.appendReplyContentView.setText(accountComment.getAppendReply());
		}

		return view;
	}
}
