/*
 * Shows the confirmation of a created parking-fee order and sends the user on to payment. initData
 * reads the OrderDetailVO under "detail", fills the order header and the address of its first
 * region, and inflates one row per charge of that region into chargesList. The pay button packs
 * the order number and trade amount into a PayMessage and opens PayWayActivity.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ChargesItem;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.vo.OrderDetailVO;
import com.meltania.shimao.vo.OrderRegionsItemVO;

public class PkBillCommitActivity extends BaseActivity {
	
	private OrderDetailVO orderDetail;
	private LinearLayout chargesList;				//统一布局，用于添加停车费列表类型
	
	private ImageView backButton;
	private TextView titleText;
	private TextView payTimeText;
	private TextView billNumberText;
	private TextView statusText;
	private TextView nameText;
	private TextView buildText;
	private TextView numberText;
	/**
	 * These three fields are bound in initListener, then reassigned to each inflated charge row in
	 * initData, so afterwards they refer to the last row's views.
	 */
	private TextView dateText;
	private TextView kindText;
	private TextView shouldMoneyText;
	private TextView realMoneyText;
	private Button payButton;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_bill_commit);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		payTimeText = (TextView) findViewById(R.id.txtv_bill_commit_paytime);
		billNumberText = (TextView) findViewById(R.id.txtv_bill_commit_billnumber);
		statusText = (TextView) findViewById(R.id.txtv_bill_commit_status);
		nameText = (TextView) findViewById(R.id.txtv_bill_commit_name);
		buildText = (TextView) findViewById(R.id.txtv_bill_commit_build);
		numberText = (TextView) findViewById(R.id.txtv_bill_commit_number);
		dateText = (TextView) findViewById(R.id.txtv_bill_commit_date);
		kindText = (TextView) findViewById(R.id.txtv_bill_commit_kind);
		shouldMoneyText = (TextView) findViewById(R.id.txtv_bill_commit_shouldmoney);
		realMoneyText = (TextView) findViewById(R.id.txtv_bill_commit_realmoney);
		payButton = (Button) findViewById(R.id.btn_bill_commit_pay);
		chargesList = (LinearLayout) findViewById(R.id.commit_list);
	}

	@Override
	protected void initData() {
		titleText.setText("停车费支付确认");
		// Requires a Serializable OrderDetailVO under "detail", which is the key PkBillActivity
		// uses.
		orderDetail = (OrderDetailVO) this.getIntent().getExtras().getSerializable("detail");
		payTimeText.setText(orderDetail.getCreateTime());
		billNumberText.setText(orderDetail.getOrderNo());
		statusText.setText(DisplayUtil.getAccountBillStateText(this, orderDetail.getOrderStatus()));
		realMoneyText.setText(orderDetail.getTradeAmount());
		// Only the first region is read, so the order needs at least one region; charges of any
		// further region are not listed.
		OrderRegionsItemVO orderRegionsItemVO = orderDetail.getRegions().get(0);
		nameText.setText(orderRegionsItemVO.getRegionName());
		buildText.setText(orderRegionsItemVO.getBuildingName());
		numberText.setText(orderRegionsItemVO.getRoomName());
		
		//添加数据
		for(ChargesItem item : orderRegionsItemVO.getCharges()) {
			//设置条目的数据内容
			View view = View.inflate(this, R.layout.item_bill_commit, null);
			dateText = (TextView) view.findViewById(R.id.txtv_bill_commit_date);
			kindText = (TextView) view.findViewById(R.id.txtv_bill_commit_kind);
			shouldMoneyText = (TextView) view.findViewById(R.id.txtv_bill_commit_shouldmoney);
			// The period is shown as start and end date joined by a hyphen; every row gets the
			// same parking-fee label.
			dateText.setText(item.getStartDate() + "-" + item.getEndDate());
			kindText.setText(getString(R.string.parking_fee));
			shouldMoneyText.setText(item.getAmount());
			
			// Rows are added in the order getCharges returns, after anything the layout already
			// holds.
			chargesList.addView(view);
		}
		
		
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	
	@Override
	public void onClick(View v) {
		Bundle arg;
		PayMessage message;
		switch (v.getId()) {
		// Pays with PayWayActivity.TYPE_UPAY using a fixed body and subject; the price is the
		// order's trade amount, the same value shown as the real amount.
		case R.id.btn_bill_commit_pay:
			message = new PayMessage();
			message.setPayType(PayWayActivity.TYPE_UPAY);
			message.setBody("停车费");
			message.setSubject("停车费");
			message.setOrderNo(orderDetail.getOrderNo());
			message.setPrice(orderDetail.getTradeAmount());
			arg = new Bundle();
			arg.putSerializable("message", message);
			openActivity(PayWayActivity.class, arg);
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		}
	}

	/**
	 * No request is sent from this screen, so there is nothing to handle.
	 */
	@Override
	public void onResult(Object result, int taskId) {

	}


}
