/*
 * Shows a list of messages, each row giving the creation time and the detail text between
 * dividers. The list passed to the constructor is kept by reference, so the rows show whatever it
 * holds the next time the list redraws.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.MessageItem;

import java.util.ArrayList;

public class ResponseAdapter extends BaseAdapter
{
	private ArrayList<MessageItem> messages;
	/**
	 * Kept as a field rather than a local, so between calls it refers to the holder of the row
	 * bound last.
	 */
	private MessageViewHolder holder;

	private LayoutInflater inflater;

	public ResponseAdapter(Context context, ArrayList<MessageItem> messages)
	{
		this.messages = messages;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.messages.size();
	}

	@Override
	public Object getItem(int i)
	{
		return this.messages.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup)
	{
		if(null==view){
			holder=new MessageViewHolder();
			view = inflater.inflate(R.layout.item_response_list, null);

			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.contentView = (TextView) view
					.findViewById(R.id.tv_content);
			holder.dividerTop = view.findViewById(R.id.horline1);
			holder.dividerBottom = view.findViewById(R.id.horline2);
			
			view.setTag(holder);
		}
		else
		{
			holder = (MessageViewHolder)view.getTag();
		}
		
		// Only the last row shows the bottom divider. With four messages, rows 0 to 2 show the top
		// divider and row 3 shows the bottom one.
		if (position == this.messages.size() - 1)
		{
			holder.dividerTop.setVisibility(View.GONE);
			holder.dividerBottom.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.dividerTop.setVisibility(View.VISIBLE);
			holder.dividerBottom.setVisibility(View.GONE);
		}

		MessageItem messageItem = this.messages.get(position);

		holder.timeView.setText(messageItem.getCreateTime());
		holder.contentView.setText(messageItem.getDetail());

		return view;
	}
}
