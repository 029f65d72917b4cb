/*
 * Lists the payment platforms a user can pick. Each row shows a name, an icon chosen by row
 * position and a set of dividers that depends on whether the row is first, last or in between.
 * setPayPlatformItems swaps in the list and asks for a redraw, and getView binds rows through a
 * PayPlatformViewHolder kept in the view's tag.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.PayPlatformItem;

import java.util.ArrayList;

public class PayPlatformAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PayPlatformItem> payPlatformItems;

	public PayPlatformAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		payPlatformItems = new ArrayList<PayPlatformItem>();
		
	}

	/**
	 * Keeps the caller's list itself, not a copy. A null list would make getCount throw
	 * NullPointerException.
	 */
	public void setPayPlatformItems(ArrayList<PayPlatformItem> payPlatformItems)
	{
		this.payPlatformItems = payPlatformItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.payPlatformItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.payPlatformItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PayPlatformViewHolder holder;
		PayPlatformItem item = this.payPlatformItems.get(position);

		if (null == convertView)
		{
			holder = new PayPlatformViewHolder(this);
			convertView = inflater.inflate(R.layout.item_payway_list, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txtv_item_payway);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.imgv_item_payway_left);
			holder.divider1 = convertView.findViewById(R.id.v_item_payway1);
			holder.divider2 = convertView.findViewById(R.id.v_item_payway2);
			holder.divider3 = convertView.findViewById(R.id.v_item_payway3);
			holder.divider4 = convertView.findViewById(R.id.v_item_payway4);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (PayPlatformViewHolder) convertView.getTag();
		}

		holder.nameView.setText(item.getPayPlatformName());
		// Icons follow row position, not the item: row 0 gets the first drawable and row 2 the
		// third. Items must therefore come in the same order as createPayWayIcons, and a fourth
		// row makes get throw IndexOutOfBoundsException.
		holder.iconView.setImageDrawable(createPayWayIcons().get(position));

		// With three rows, row 0 shows dividers 1 and 3, row 1 shows only divider 3 and row 2
		// shows only divider 4. Divider 2 is hidden in every case. A single row takes the
		// first-row branch, so divider 4 never appears for it.
		if (position == 0)
		{
			holder.divider1.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.GONE);
			holder.divider3.setVisibility(View.VISIBLE);
			holder.divider4.setVisibility(View.GONE);
		}
		else if (getCount() - 1 == position)
		{
			holder.divider1.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.GONE);
			holder.divider3.setVisibility(View.GONE);
			holder.divider4.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.divider1.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.GONE);
			holder.divider3.setVisibility(View.VISIBLE);
			holder.divider4.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Builds a new list of drawables on each call, and getView calls it once for every row it
	 * binds.
	 */
	private ArrayList<Drawable> createPayWayIcons()
	{
		ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		drawables.add(context.getResources().getDrawable(
				R.drawable.icon_payway_zhifubao));
		drawables.add(context.getResources().getDrawable(
				R.drawable.icon_payway_ufu));
		drawables.add(context.getResources().getDrawable(
				R.drawable.icon_payway_weixin));

		return drawables;
	}
}
