/*
 * Shows an order's contents as one list that mixes merchant header rows and goods rows, in the
 * order the caller supplies them. getItemViewType picks the row layout from the object's class,
 * and getView fills either a goods row or a merchant header to match. setItems replaces the list
 * and then reports the summed price of its goods to the TotalCallback.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltania.shimao.Interface.TotalCallback;
import com.meltania.shimao.R;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.MerchantItem;
import com.meltania.shimao.util.DisplayUtil;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private OrderCommitViewHolder holder;
	private int viewType;
	/**
	 * Holds MerchantItem and GoodsItem objects; anything that is not a MerchantItem is rendered as
	 * a goods row and cast to GoodsItem.
	 */
	private ArrayList<Object> items;
	private TotalCallback listener;
	protected ImageLoader imageLoader;

	public GoodsListAdapter(Context context, TotalCallback listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.imageLoader = ImageLoader.getInstance();
		this.items = new ArrayList<Object>();
	}

	/**
	 * Starts from "0.00" and, for each GoodsItem, adds the DisplayUtil product of its price and
	 * count through addDecimals; merchant rows contribute nothing.
	 */
	private String computeTotal() {
		String sum = "0.00";
		for (Object object : items) {
			if ((object instanceof GoodsItem)) {
				GoodsItem item = (GoodsItem) object;
				sum = DisplayUtil.addDecimals(
						sum,
						String.valueOf(DisplayUtil.multiplyToFloat(
								item.getItemPrice(), item.getCount())));
			}
		}
		return sum;
	}

	public void setItems(ArrayList<Object> items) {
		this.items = items;
		this.notifyDataSetChanged();
		// The total is recomputed from the new list each time, so the callback fires even for an
		// empty list, reporting "0.00".
		listener.showTotal(computeTotal());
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
	public int getItemViewType(int position) {
		/*
		 * 0:goods item 1:merchant item
		 */
		if (items.get(position) instanceof MerchantItem) {
			// Stored in a field as well as returned; getView switches on this value, 1 for
			// merchants and 0 otherwise.
			viewType = 1;
		}
		else
			viewType = 0;
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = items.get(position);
		// A fresh holder is made on each call and is replaced by the view's tag when a view is
		// recycled.
		holder = new OrderCommitViewHolder();
		switch (getItemViewType(position)) {
		case 0: {
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.item_order_commit_list, null);
				holder.nameView = ((TextView) convertView
						.findViewById(R.id.tv_item_name));
				holder.descView = ((TextView) convertView
						.findViewById(R.id.tv_description));
				holder.priceView = ((TextView) convertView
						.findViewById(R.id.tv_price));
				holder.photoView = ((ImageView) convertView
						.findViewById(R.id.iv_left));
				holder.numView = ((TextView) convertView
						.findViewById(R.id.tv_num));
			} else {
				holder = (OrderCommitViewHolder) convertView.getTag();
			}
			GoodsItem item = (GoodsItem) obj;
			holder.nameView.setText(item.getItemName());
			holder.descView.setText(item.getItmeUnit());
			holder.priceView.setText(context.getString(R.string.yuan)
					+ item.getItemPrice());
			holder.numView.setText(item.getCount());
			// The photo path is appended to the base URL from the ecom.url system property, which
			// falls back to a built-in default.
			imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/")
					+ item.getItemMainPhoto(), holder.photoView);
			break;
		}
		case 1: {
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.item_shopcart_list2, null);
				holder.descView = ((TextView) convertView
						.findViewById(R.id.shopcart_merchant));
				convertView.setTag(holder);
			} else
				holder = (OrderCommitViewHolder) convertView.getTag();
			MerchantItem item = (MerchantItem) obj;
			holder.descView.setText(item.getAlias());
			break;
		}
		}
		// Tags the row with its holder in both branches, so a recycled goods row can find its
		// views.
		convertView.setTag(holder);
		return convertView;
	}
}
