/*
 * Shows the result of a submitted order as one row per merchant sub-order, with its trade number,
 * amount, payment method and state. The list and delivery type are fixed at construction. getView
 * reuses rows through an OrderResultViewHolder and shows either a middle divider or a bottom
 * divider, depending on whether the row is the last one.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.vo.GoodsShopVO;

import java.util.ArrayList;

public class OrderResultAdapter extends BaseAdapter {
	private ArrayList<GoodsShopVO> goods;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * When "1", every row's state reads as a logistics submission instead of its ship status.
	 */
	private String deliveryType;

	public OrderResultAdapter(Context context,
			ArrayList<GoodsShopVO> goodsShops, String deliveryType) {
		// The given list is kept as is; getCount and getView read it directly.
		this.goods = goodsShops;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.deliveryType = deliveryType;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsShopVO vo = goods.get(position);
		OrderResultViewHolder holder;
		if (convertView == null) {
			holder = new OrderResultViewHolder();
			convertView = inflater.inflate(R.layout.item_order_result_list,
					null);
			holder.tradeSnView = (TextView) convertView
					.findViewById(R.id.tv_num);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_order_price);
			holder.payTypeView = (TextView) convertView
					.findViewById(R.id.tv_pay_type);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			holder.bottomLine = convertView.findViewById(R.id.line_bottom);
			holder.midLine = convertView.findViewById(R.id.line_mid);
			convertView.setTag(holder);
		} else {
			holder = (OrderResultViewHolder) convertView.getTag();
		}
		// the last row shows the bottom line instead of the middle one
		if (position == goods.size() - 1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.midLine.setVisibility(View.GONE);
		} else {
			holder.midLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}
		holder.tradeSnView.setText(vo.getMerchantTradeSn());
		holder.priceView.setText(context.getString(R.string.yuan)
				+ vo.getMerchantSubAmount());
		holder.payTypeView.setText(DisplayUtil.getPayMethodText(context,
				vo.getPayMethod()));
		if ("1".equals(this.deliveryType)) {
			holder.stateView
					.setText(context
							.getString(R.string.pay_bill_By_Logistics_submit));
		} else {
			holder.stateView.setText(DisplayUtil.getPayBillStateText(context,
					vo.getShipStatus()));
		}
		return convertView;
	}

}
