/*
 * Lists consignee addresses with a checkbox per row and tracks which rows are checked in a map
 * keyed by row index. setItems and removeChecked rebuild that map with every index false, so after
 * either call its size matches the list. getCheckedItems, checkAll and removeChecked walk indexes
 * from 0 up to the map's size. Checkbox clicks reach setChecked through CheckBoxClickListener, and
 * getView restores each checkbox from the map because row views are recycled.
 */
package com.meltania.shimao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.ConsigneeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsigneeAdapter extends BaseAdapter {
	Context context;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean>checkedStates=new HashMap<Integer, Boolean>();
	ArrayList<ConsigneeItem>items;
	private LayoutInflater inflater;

	public ConsigneeAdapter(Context context) {
		this.context = context;
		inflater= LayoutInflater.from(context);
		items=new ArrayList<ConsigneeItem>();
	}
	/**
	 * Sizes the map from the given list, so a three-item list yields keys 0, 1 and 2, all false.
	 */
	private void resetCheckStates(ArrayList<ConsigneeItem>items){
		checkedStates.clear();
		for(int i=0;i<items.size();i++){
			checkedStates.put(i, false);
		}
	}
	public ArrayList<ConsigneeItem>getCheckedItems(){
		ArrayList<ConsigneeItem>result=new ArrayList<ConsigneeItem>();
		for(int i=0;i<checkedStates.size();i++){
			if(checkedStates.get(i))
				result.add(items.get(i));
		}
		return result;
	}
	public void setChecked(int position,CheckBox cb){
		checkedStates.put(position, cb.isChecked());
	}
	public void setItems(ArrayList<ConsigneeItem>arr){
		// The caller's list object is kept as is, so removeChecked also removes from that same
		// list.
		items=arr;
		resetCheckStates(arr);
		notifyDataSetChanged();
	}
	public void checkAll(){
		for(int i=0;i<checkedStates.size();i++)
			checkedStates.put(i, true);
		this.notifyDataSetChanged();
	}
	public void removeChecked(){
		// Iterating from the highest index down keeps lower indexes valid while removing; with
		// rows 1 and 3 checked, row 3 goes first, so row 1 is still at index 1.
		for(int i=checkedStates.size()-1;i>=0;i--){
			if(checkedStates.get(i))
				items.remove(i);
		}
		resetCheckStates(items);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Equivalent to items.size(), since an empty list already has size zero.
		return items.isEmpty()?0:items.size();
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
		final ConsigneeItem item=items.get(position);
		LegacyAddressHolder holder;
		if(null==convertView){
			holder=new LegacyAddressHolder();
			convertView=inflater.inflate(R.layout.item_address_list, null);
			holder.contentLayout=(LinearLayout)convertView.findViewById(R.id.ll_content);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.cb);
			holder.defaultImage=(ImageView)convertView.findViewById(R.id.iv_default);
			holder.nameView=(TextView)convertView.findViewById(R.id.tv_name);
			holder.mobileView=(TextView)convertView.findViewById(R.id.tv_mobile);
			holder.addressView=(TextView)convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		}else
			holder=(LegacyAddressHolder)convertView.getTag();
		holder.contentLayout.setOnClickListener(new ConsigneeClickListener(this,position));
		holder.nameView.setText(item.getConsigneeLocationName());
		holder.mobileView.setText(item.getConsigneeTelephone());
		holder.addressView.setText(item.getConsigneeLocationAddress());
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position, holder.checkBox));
		holder.checkBox.setChecked(checkedStates.get(position));
		if("1".equals(item.getDefaultLocation()))
			holder.defaultImage.setVisibility(View.VISIBLE);
		else
			holder.defaultImage.setVisibility(View.GONE);
		return convertView;
	}
}
