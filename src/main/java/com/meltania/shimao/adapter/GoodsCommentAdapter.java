/*
 * Lists purchased goods with a name, a comment-action label and a photo. Each row keeps its views
 * in a GoodsCommentViewHolder stored as the tag. setGoods swaps the data and redraws it.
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
import com.meltania.shimao.model.GoodsShopItem;
import com.meltania.shimao.util.DisplayUtil;

import java.util.ArrayList;

/**
 * 自定义适配器设定已买商品信息显示内容
 */
public class GoodsCommentAdapter extends BaseAdapter {
	private ArrayList<GoodsShopItem> goodsList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;

	public GoodsCommentAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		goodsList = new ArrayList<GoodsShopItem>();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it appear on the next
	 * redraw. A null list makes getCount throw.
	 */
	public void setGoods(ArrayList<GoodsShopItem> list) {
		goodsList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		GoodsShopItem item = goodsList.get(position);
		GoodsCommentViewHolder holder;

		if (contentView == null) {
			holder = new GoodsCommentViewHolder();
			contentView = inflater.inflate(R.layout.item_comment_goods_list,
					null);
			holder.icon = (ImageView) contentView
					.findViewById(R.id.imgv_item_comment_goods_icon);
			holder.nameView = (TextView) contentView
					.findViewById(R.id.txtv_item_comment_goods_name);
			holder.actionView = (TextView) contentView
					.findViewById(R.id.txtv_item_comment_goods_btn);

			contentView.setTag(holder);
		} else
			holder = (GoodsCommentViewHolder) contentView.getTag();

		holder.nameView.setText(item.getItemName());
		// DisplayUtil turns the item's comment status into the label text.
		holder.actionView.setText(DisplayUtil.getCommentAgentText(context,
				item.getCommentStatus()));

		// The image address is the system property ecom.url, or its built-in default, followed by
		// the item's photo path. ImageLoader loads it into the recycled icon.
		imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/")
				+ item.getItemMainPhoto(), holder.icon);

		return contentView;
	}
}
