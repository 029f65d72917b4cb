/*
 * Lists the user's houses, each row showing the region, the building plus room name, and delete
 * and add buttons. setHouses refills the adapter's own list, and getView binds rows through a
 * HouseManageViewHolder kept in the view's tag. HouseItemClickListener reads the package-private
 * fields and sets selectedPosition on each button click, so getSelectedPosition reports the last
 * row acted on.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltania.shimao.Interface.RoomDeleteListener;
import com.meltania.shimao.R;
import com.meltania.shimao.model.HouseInfo;

import java.util.ArrayList;

public class HouseManageAdapter extends BaseAdapter
{
	ArrayList<HouseInfo> houses;
	Context context;
	RoomDeleteListener deleteListener;
	/**
	 * Starts at 0, so getSelectedPosition returns 0 before any row has been clicked.
	 */
	int selectedPosition;
	private LayoutInflater inflater;

	public HouseManageAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		houses = new ArrayList<HouseInfo>();
		this.context=context;
	}
	public int getSelectedPosition(){
		return selectedPosition;
	}

	public void setOnDeleteListener(RoomDeleteListener listener)
	{
		this.deleteListener = listener;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list are
	 * not shown. Passing null makes addAll throw after the old entries have already been cleared.
	 */
	public void setHouses(ArrayList<HouseInfo> houses)
	{
		this.houses.clear();
		this.houses.addAll(houses);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.houses.size();
	}

	@Override
	public Object getItem(int i)
	{
		return this.houses.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup)
	{
		HouseManageViewHolder holder;
		if (null == view)
		{
			holder = new HouseManageViewHolder(this);
			view = inflater.inflate(R.layout.item_property_manage_list, null);
			holder.regionNameView = (TextView) view
					.findViewById(R.id.txtv_item_property_buildingname);
			holder.houseNumberView = (TextView) view
					.findViewById(R.id.txtv_item_property_housenumber);
			holder.deleteButton = view
					.findViewById(R.id.ll_item_property_delete);
			holder.addButton = view
					.findViewById(R.id.ll_item_property_add);
			
			view.setTag(holder);
		}
		else
		{
			holder = (HouseManageViewHolder) view.getTag();
		}
		
		HouseInfo houseInfo = houses.get(position);

		holder.regionNameView.setText(houseInfo.getRegionName());
		// No separator is inserted: building "3" and room "201" show as "3201".
		holder.houseNumberView.setText(houseInfo.getBuildingName() + houseInfo.getRoomName());
		// A new listener is attached on every bind because a recycled row's buttons must point at
		// the row's new position.
		holder.addButton.setOnClickListener(new HouseItemClickListener(this,position));
		holder.deleteButton.setOnClickListener(new HouseItemClickListener(this,position));
		return view;
	}
}
