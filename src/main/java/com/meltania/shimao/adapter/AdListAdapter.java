/*
 * Backs a list of sales items, each row showing only the item's title. updateItems either appends
 * the given items or replaces the whole list, then notifies the view so it redraws. getView
 * recycles row views by keeping the title TextView as the row's tag.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.SalesItem;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<SalesItem>items;
	public AdListAdapter(Context context){
		this.inflater=LayoutInflater.from(context);
		this.items=new ArrayList<SalesItem>();
	}
	/**
	 * With append false the list is cleared first, so passing an empty list empties the adapter.
	 */
	public void updateItems(ArrayList<SalesItem>items,boolean append){
		if(append){
			this.items.addAll(items);
		}else{
			this.items.clear();
			this.items.addAll(items);
		}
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
		SalesItem item=items.get(position);
		TextView titleView;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_news_listv, null);
			titleView=(TextView)convertView.findViewById(R.id.txtv_item_news);
			// The TextView itself is stored as the tag, so recycled rows can skip findViewById.
			convertView.setTag(titleView);
		}else{
			titleView=(TextView)convertView.getTag();
		}
		titleView.setText(item.getTitle());
		return convertView;
	}

}
