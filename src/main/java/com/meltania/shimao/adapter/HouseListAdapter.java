/*
 * Lists houses, showing the region name and a building-plus-room label on each row. setHouses
 * replaces the backing list and redraws. getView recycles rows through a HouseViewHolder stored as
 * the view's tag.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.HouseInfo;

import java.util.ArrayList;

public class HouseListAdapter extends BaseAdapter {
	private ArrayList<HouseInfo>houses;
	private LayoutInflater inflater;
	public HouseListAdapter(Context context){
		this.inflater=LayoutInflater.from(context);
		this.houses=new ArrayList<HouseInfo>();
	}
	public void setHouses(ArrayList<HouseInfo>houses){
		// Replaces the list rather than appending, keeping the caller's list object.
		this.houses=houses;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read houses from their own list rather
		// than through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseInfo houseInfo=houses.get(position);
		HouseViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_house_list, null);
			holder=new HouseViewHolder(this);
			holder.nameView=(TextView)convertView.findViewById(R.id.txtv_item_house_name);
			holder.numberView=(TextView)convertView.findViewById(R.id.txtv_item_house_number);
			convertView.setTag(holder);
		}else{
			holder=(HouseViewHolder)convertView.getTag();
		}
		holder.nameView.setText(houseInfo.getRegionName());
		// Building and room names are joined with no separator, so "B3" and "1201" show as
		// "B31201".
		holder.numberView.setText(houseInfo.getBuildingName()+houseInfo.getRoomName());
		return convertView;
	}
}
