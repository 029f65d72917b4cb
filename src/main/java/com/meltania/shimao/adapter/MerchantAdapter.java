/*
 * Lists merchants with their alias and logo, fetching each logo through the shared ImageLoader
 * instance. setMerchants swaps in the caller's list and redraws. getView reuses rows through a
 * MerchantViewHolder kept in the view's tag.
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
import com.meltania.shimao.R;
import com.meltania.shimao.model.MerchantItem;

import java.util.ArrayList;

/**
 * Merchant list adapter
 *
 */
public class MerchantAdapter extends BaseAdapter {

	private ArrayList<MerchantItem> merchants;
	private LayoutInflater inflater;
	/**
	 * Obtained through ImageLoader.getInstance(), the library's shared singleton, which must be
	 * configured before any display call.
	 */
	private ImageLoader imageLoader;
	public MerchantAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.merchants = new ArrayList<MerchantItem>();
		this.imageLoader = ImageLoader.getInstance();
	}

	public void setMerchants(ArrayList<MerchantItem> merchants) {
		// Replaces the whole list rather than appending; the list object is kept as given.
		this.merchants = merchants;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MerchantItem item = merchants.get(position);
		MerchantViewHolder holder;
		if (null == convertView) {
			holder = new MerchantViewHolder(this);
			convertView = inflater.inflate(R.layout.item_jz_list, null);
			holder.aliasView = (TextView) convertView
					.findViewById(R.id.txtv_item_jz);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.imgv_item_jz_left);
			convertView.setTag(holder);
		} else {
			holder = (MerchantViewHolder) convertView.getTag();
		}
		holder.aliasView.setText(item.getAlias());
		// Each logo URL is the base from the ecom.url system property, or a built-in default,
		// followed by the merchant's logo path.
		imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + item.getMainLogo(),
				holder.logoView);
		return convertView;
	}
	
}
