/*
 * Entry screen for the neighbourhood-order lists. The user picks cash-on-delivery or
 * online-payment bills, and both choices open the same bill list screen with a "type" extra of 1
 * or 2. initData and initOther use the views that initListener finds, so that lookup has to run
 * before them.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;

/**
 * 周边订单：选择货到付款订单或在线支付订单，"type" 1 为货到付款，2 为在线支付
 */
public class ArPayBillDivActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private View fcView;
	private View olView;

	/**
	 * Both choices open ArPayBillFcActivity. Only the "type" int in the bundle tells that screen
	 * which kind of bill to list.
	 */
	private void openBills(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		openActivity(ArPayBillFcActivity.class, bundle);
	}

	@Override
	public void onResult(Object result, int requestId) {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_arpaybill_div);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		fcView = findViewById(R.id.ll_arpaybill_div_fc);
		olView = findViewById(R.id.ll_arpaybill_div_ol);
	}

	@Override
	protected void initData() {
		titleView.setText("周边订单");
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		fcView.setOnClickListener(this);
		olView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_arpaybill_div_fc:// 货到付款订单
			openBills(1);
			break;
		case R.id.ll_arpaybill_div_ol:// 在线支付订单
			openBills(2);
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		default:
			break;
		}
	}
}
