/*
 * Shows a list of bill charges, one row per ChargesItem, with each row giving the period, a fee
 * label and the amount. setCharges swaps in the list and asks for a redraw. getView then inflates
 * a new row or reuses a recycled one through the ChargesViewHolder stored in its tag.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.ChargesItem;

import java.util.ArrayList;

public class BillChargeAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Chosen once at construction: true labels every row as a property fee, false labels every row
	 * as a parking fee.
	 */
	private boolean isProperty;
	private LayoutInflater inflater;
	private ArrayList<ChargesItem> charges;

	public BillChargeAdapter(Context context, boolean isProperty)
	{
		this.context = context;
		this.isProperty = isProperty;
		inflater = LayoutInflater.from(context);
		charges = new ArrayList<ChargesItem>();
	}

	/**
	 * Keeps the caller's list itself rather than a copy. A null list would make getCount throw
	 * NullPointerException when it calls size.
	 */
	public void setCharges(ArrayList<ChargesItem> charges)
	{
		this.charges = charges;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return charges.size();
	}

	@Override
	public Object getItem(int position)
	{
		return charges.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ChargesViewHolder holder;
		ChargesItem item = charges.get(position);
		
		// Only new rows pay for inflation and findViewById; a recycled row gets its holder back
		// from the tag.
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.item_pppkbilldetail_list,
					null);
			holder = new ChargesViewHolder(this);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txtv_time);
			holder.kindView = (TextView) convertView
					.findViewById(R.id.txtv_kind);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.txtv_money);
			
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ChargesViewHolder)convertView.getTag();
		}

		holder.timeView.setText(item.getStartDate() + "-" + item.getEndDate());
		if (isProperty)
			holder.kindView.setText(context.getString(R.string.property_fee));
		else
			holder.kindView.setText(context.getString(R.string.parking_fee));
		holder.moneyView.setText(item.getAmount());
		
		return convertView;
	}
}
