/*
 * Lists housing estates with title, layout, area, floor range, a price or rent, a time and an
 * optional image. Callers append, clear or remove rows and choose which price to show. Removals
 * and appends redraw the list; updateCollectStatus changes the data only.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltania.shimao.R;
import com.meltania.shimao.model.HouseItem;

import java.util.ArrayList;

/**
 * 自定义适配器设定楼盘信息显示内容和方式
 */
public class HouseAdapter extends BaseAdapter {
	private ArrayList<HouseItem> houses = new ArrayList<HouseItem>();
	/**
	 * 1 shows monthly rent and 2 the sale price; any other value leaves the price text untouched.
	 */
	private int priceType; // 房价|租金
	private Context context;
	/**
	 * Optional: while it is null, rows are drawn without an image.
	 */
	private ImageLoader imageLoader;
	
	public HouseAdapter(Context context) {
		this.context = context;
	}
	
	/** 
	 * 清空数据并刷新
	 */
	public void clearHouses() {
		houses.clear();
		notifyDataSetChanged();
	}

	/** 
	 * 指定价格类别
	 * @param priceType 价格类型
	 */
	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	/** 
	 * 更新收藏列表
	 * @param housingId 楼盘ID
	 * @param isCollect 是否收藏
	 */
	public void updateCollectStatus( String housingId, String isCollect){
		// Changes every matching item but does not redraw, so the new status shows only on the
		// next refresh.
		for (HouseItem item : houses) {
			if(item.getHousingId().equals(housingId)){
				item.setIsCollect(isCollect);
			}
		}
	}

	/** 
	 * 添加数据并更新
	 * @param items 一组楼盘数据
	 */
	public void addHouses(ArrayList<HouseItem> items) {
		houses.addAll(items);
		notifyDataSetChanged();
	}

	/** 
	 * 删除列表内指定收藏楼盘数据并更新
	 * @param housingId 楼盘ID
	 * @param isCollect 是否收藏
	 */
	public void removeHouse(String housingId, String isCollect) {
		// Only an un-collect ("0") removes anything. The loop keeps the last matching house, and
		// at most one is removed.
		if ("0".equals(isCollect)) {
			HouseItem target = null;
			for (HouseItem item : houses) {
				target = item.getHousingId().equals(housingId)?item:target;
			}
			if (target!=null) {
				houses.remove(target);
				notifyDataSetChanged();
			}
		}
	}

	/** 
	 * 删除列表内指定收藏楼盘数据并更新
	 * @param positions 被选中的楼盘位置数据集
	 */
	public void removeHousesAt(ArrayList<Integer> positions) {
		// Removing from the end keeps earlier indices valid, provided positions are in ascending
		// order; [1,3] removes 3 and then 1. intValue() picks remove(int), the index overload,
		// instead of remove(Object).
		for (int i = positions.size() - 1; i >= 0; i--) {
			houses.remove(positions.get(i).intValue());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return houses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		HouseItem item = houses.get(position);
		View view = null;
		
		if (contentView == null) {
			view = View.inflate(context, R.layout.adapter_estate, null);
		} else {
			view = contentView;
			}
		// No holder is kept, so every bind looks up all the child views again.
		ImageView imageIcon = (ImageView) view.findViewById(R.id.house_img);
		TextView titleView = (TextView) view.findViewById(R.id.house_title);
		TextView modelView = (TextView) view.findViewById(R.id.house_Model);
		TextView areaView = (TextView) view.findViewById(R.id.house_area);
		TextView intervalView = (TextView) view.findViewById(R.id.house_floorInterval);
		TextView priceView = (TextView) view.findViewById(R.id.house_money);
		TextView timeView = (TextView) view.findViewById(R.id.house_time);

		titleView.setText(item.getTitle());
		modelView.setText(item.getHousingModel());
		areaView.setText(item.getArea() + context.getString(R.string.area_hint));
		intervalView.setText(item.getFloorInterval());
		
		if(priceType == 1)
			priceView.setText(item.getMonthlyRent() + context.getString(R.string.estate_rent_pirce));
		else if(priceType == 2)
			priceView.setText(item.getHousingPrice() + context.getString(R.string.estate_price_pirce));
		
		timeView.setText(item.getShowTime());

		if (imageLoader != null) {
			// The address is the system property ecom.url or its default, followed by the item's
			// main image path.
			imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + item.getMainImg(), imageIcon);
		}
		
		return view;
	}
}
