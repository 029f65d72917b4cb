/*
 * Serves inbox messages to a list and shows an unread marker on each row. Messages arrive through
 * addItem, which inserts at the top, or addItems, which appends a batch. markRead sets a message's
 * read flag to "1", so the next redraw hides its marker.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.InBoxItem;

import java.util.ArrayList;

/**
 * Adapter that serves the inbox messages
 *
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<InBoxItem> items=new ArrayList<InBoxItem>();
	public MessageAdapter(Context context){
		this.context=context;
	}
	/**
	 * Clears without notifying the list, so the caller must add items or otherwise refresh
	 * afterward.
	 */
	public void clearItems(){
		this.items.clear();
	}
	public void addItem(InBoxItem newItem){
		this.items.add(0, newItem);
		this.notifyDataSetChanged();
	}
	public void markRead(String messageId){
		for(InBoxItem item:items){
			// Each message with a matching id is marked, and the list is notified once per match.
			if(item.getPropertyMessageId().equals(messageId)){
				item.setReaded("1");
				notifyDataSetChanged();
			}
		}
	}
	public void addItems(ArrayList<InBoxItem> items){
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InBoxItem item=items.get(position);
		ImageView unreadView;
		TextView titleView;
		TextView timeView;
		TextView nameView;
		TextView contentView;
		if(convertView==null){
			// Reuse skips only inflation; the child views are looked up again on every bind.
			convertView=View.inflate(context, R.layout.adapter_inbox, null);
		}
		unreadView=(ImageView) convertView.findViewById(R.id.inbox_unread);
		titleView=(TextView)convertView.findViewById(R.id.inbox_title);
		timeView=(TextView)convertView.findViewById(R.id.inbox_time);
		nameView=(TextView)convertView.findViewById(R.id.inbox_name);
		contentView=(TextView)convertView.findViewById(R.id.inbox_content);
		titleView.setText(item.getTitle());
		timeView.setText(item.getCreateTime());
		nameView.setText(item.getAdminName());
		contentView.setText(item.getDetail());
		// Read flag "0" shows the marker, and "1" hides it while keeping its space; any other
		// value leaves the recycled view's previous visibility.
		if("0".equals(item.getReaded())){
			unreadView.setVisibility(View.VISIBLE);
		}else if("1".equals(item.getReaded())){
			unreadView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
