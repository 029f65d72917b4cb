/*
 * Shows search conditions as a one-line list. The text of each row comes from the item's interval.
 * setConditions replaces the whole list and redraws it.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.ConditionsItem;

import java.util.ArrayList;

/**
 * 自定义适配器设定楼盘搜索条件显示内容
 */
public class ConditionAdapter extends BaseAdapter {
	private ArrayList<ConditionsItem> conditions = new ArrayList<ConditionsItem>();
	private Context context;

	public ConditionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list must not be null, since addAll is called on it. Copying into the held list means
	 * later changes to the caller's list don't reach the adapter.
	 */
	public void setConditions(ArrayList<ConditionsItem> list) {
		conditions.clear();
		conditions.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return conditions.size();
	}

	@Override
	public Object getItem(int position) {
		return conditions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ConditionsItem item = conditions.get(position);
		// A recycled view is reused as is; the text view is looked up again on every bind because
		// no holder is kept.
		View view = null;

		if (contentView == null) {
			view = View.inflate(context, R.layout.adapter_conditions, null);
		} else {
			view = contentView;
			}

		TextView textView = (TextView) view.findViewById(R.id.conditons_item_name);
		textView.setText(item.getInterval());

		return view;
	}
}
