/*
 * Shows the outcome of a submitted goods order. The order in the "orderInfo" extra fills the
 * creation time, order number, amount and merchant trade list, and the "type" extra decides
 * whether a pay button is offered. Paying builds a PayMessage with the union-pay type and opens
 * PayWayActivity. The order-management button opens ArPayBillDivActivity and closes this screen.
 * initData reads the views that initListener binds, so those lookups must run first.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.adapter.OrderResultAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.vo.GoodsOrderInfoVO;

/**
 * 订单提交结果页面
 *
 */
public class OrderCommitResultActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private TextView rightButton;// 顶部右侧的订单管理按钮
	// 订单商品列表
	private ListView listView;
	private OrderResultAdapter adapter;

	private TextView payButton;// 订单支付
	private TextView timeView;// 订单创建时间
	private TextView orderNumView;// 订单号
	private TextView moneyView;// 订单金额

	private GoodsOrderInfoVO orderInfo;

	@Override
	public void onResult(Object result, int requestCode) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ordercommitresult);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);

		rightButton = (TextView) findViewById(R.id.txtv_top_right);
        // The top bar's right button is made visible so it can act as the order-management entry,
        // which initData labels.
        rightButton.setVisibility(View.VISIBLE);

		payButton = (TextView) findViewById(R.id.tv_pay);
		listView = (ListView) findViewById(R.id.lv);

		timeView = (TextView) findViewById(R.id.tv_time);
		orderNumView = (TextView) findViewById(R.id.tv_order_num);
		moneyView = (TextView) findViewById(R.id.tv_money);

	}

	@Override
	protected void initData() {
		// 初始化内容
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText("提交结果");
		rightButton.setText("订单管理");
		// getExtras() is used without a check, so the starting intent must carry both the
		// "orderInfo" and "type" extras.
		orderInfo = (GoodsOrderInfoVO) getIntent().getExtras().getSerializable(
				"orderInfo");
		String type = getIntent().getExtras().getString("type");
		// Type "1" hides the pay button. Any other value, including a missing type (null), shows
		// it. The same type is also passed to the adapter.
		if ("1".equals(type)) {
			payButton.setVisibility(View.GONE);
		} else {
			payButton.setVisibility(View.VISIBLE);
		}
		adapter = new OrderResultAdapter(this,
				orderInfo.getMerchantTradeList(), type);
		listView.setAdapter(adapter);
		timeView.setText(orderInfo.getCreateTime());
		orderNumView.setText(orderInfo.getOrderNo());
		// The amount is shown as the R.string.yuan text followed by the raw trade amount, with no
		// formatting here.
		moneyView.setText(getString(R.string.yuan) + orderInfo.getTradeAmount());
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the Activity's default key handling, including
		// back, is skipped on this screen.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pay:// 商品支付
			PayMessage message = new PayMessage();
			message.setOrderNo(orderInfo.getOrderNo());
			message.setPrice(orderInfo.getTradeAmount());
			Bundle bundle = new Bundle();
			message.setSubject("商品支付");
			message.setBody("商品支付");
			// The union-pay type makes PayWayActivity send POST_PAY_MERGE once a platform is
			// chosen. It also makes PayWaitActivity pay against the order number rather than a
			// merchant trade number.
			message.setPayType(PayWayActivity.TYPE_UNIONPAY);
			bundle.putSerializable("message", message);
			openActivity(PayWayActivity.class, bundle);
			break;
		case R.id.imgv_top_back:// 返回
			finish();
			break;
		case R.id.txtv_top_right:// 订单管理
			openActivity(ArPayBillDivActivity.class);
			// finish() after opening the management screen keeps this result page out of the back
			// stack.
			finish();
			break;

		default:
			break;
		}
	}
}
