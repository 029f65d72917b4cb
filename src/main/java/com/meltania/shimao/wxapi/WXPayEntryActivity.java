/*
 * Starts a payment for one order and turns its outcome into a PayResultActivity screen. initData
 * reads the fee, message and payPlatform extras and calls startPay, which builds an Alipay, Upay
 * or WeChat order and hands it to the navigator. Outcomes arrive three ways: handler messages
 * through PayResultHandler, WeChat responses through onNewIntent and onResp, and activity results
 * with request code 10000. Every failure path sets errorCode first and then calls submitPayResult,
 * which posts the trade number, platform and error code. The back key and the to-main view both
 * return to MainActivity.
 */
package com.meltania.shimao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meltania.pay.bean.AlipayOrder;
import com.meltania.pay.bean.UpayOrder;
import com.meltania.pay.bean.UpayOrderType;
import com.meltania.pay.bean.WxPayOrder;
import com.meltania.shimao.R;
import com.meltania.shimao.activity.MainActivity;
import com.meltania.shimao.activity.PayResultActivity;
import com.meltania.shimao.activity.PayWayActivity;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.repository.ActivityNavigator;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.model.PayResult;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.vo.PayFeeVO;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Built during field initialisation with this activity; initData passes it to the navigator,
	 * and its messages may write errorCode and call submitPayResult.
	 */
	private Handler payHandler = new PayResultHandler(this);
	private ActivityNavigator payManager;
	private PayFeeVO payFee;
	private PayMessage payMessage;
	private PayResult payResult;
	private String payPlatform;
	/**
	 * Package-private so PayResultHandler can set it. It stays null when Upay returns no data.
	 */
	String errorCode;
	private TextView toMainView;
	/**
	 * Set only by startPay and read by submitPayResult, so an error reported before startPay runs
	 * sends null.
	 */
	private String tradeOrderNo;

	private void startPay(PayFeeVO fee, PayMessage message,
			String platform) {
		// WeChat pay uses the merchant trade serial number as the order id; every other pay type
		// uses the order number.
		if (message.getPayType() == PayWayActivity.TYPE_WXPAY) {
			this.tradeOrderNo = message.getMerchantTradeSn();
		} else {
			this.tradeOrderNo = message.getOrderNo();
		}
		this.payResult.setOrderNo(this.tradeOrderNo);
		AlipayOrder alipayOrder = null;
		// The platform checks are separate ifs, not else-if; "2" returns early, and a value other
		// than "1", "2" or "4" starts no payment, leaving the wait screen shown.
		if ("1".equals(platform)) {
			alipayOrder = new AlipayOrder();
			alipayOrder.setBody(message.getBody());
			alipayOrder.setPrice(message.getPrice());
			alipayOrder.setOrderNo(this.tradeOrderNo);
			alipayOrder.setSubject(message.getSubject());
			alipayOrder.setNotifyUrl(fee.getAlipayNotifyUrl());
			alipayOrder.setPartnerId(fee.getAlipayPartnerId());
			alipayOrder.setPrivateKey(fee.getAlipayPrivateKey());
			alipayOrder.setSellerEmail(fee.getAlipaySellerEmail());
			this.payManager.startAlipay(alipayOrder);
		}
		if ("2".equals(platform)) {
			UpayOrder upayOrder = new UpayOrder();
			upayOrder.orderType = UpayOrderType.TYPE_PAY;
			upayOrder.tradeNo = fee.getUpayTradeNo();
			upayOrder.cardNo = "";
			upayOrder.cardHolder = "";
			upayOrder.userId = AppPrefs.getAccountIdOrEmpty(this);
			upayOrder.cardType = 1;
			upayOrder.bankCode = "";
			upayOrder.mobileNo = "";
			upayOrder.merchantId = fee.getUpayMerchantId();
			upayOrder.identityCode = "";
			this.payManager.startUpay(upayOrder);
			return;
		}
		if ("4".equals(platform)) {
			WxPayOrder wxPayOrder = new WxPayOrder();
			wxPayOrder.setOrderNo(this.tradeOrderNo);
			// The total fee below is the price times 100, cast to int, which drops any fraction: a
			// product of 1234.5 becomes "1234".
			wxPayOrder.setBody(message.getBody());
			// total fee in cents
			wxPayOrder.setTotalFee(String.valueOf((int) DisplayUtil.multiplyToFloat(
					message.getPrice(), "100")));
			wxPayOrder.setAppId(fee.getWxAppId());
			wxPayOrder.setAppKey(fee.getWxAppKey());
			wxPayOrder.setAppSecret(fee.getWxAppSecret());
			wxPayOrder.setNotifyUrl(fee.getWxNotifyUrl());
			wxPayOrder.setPartnerId(fee.getWxPartnerId());
			wxPayOrder.setPartnerKey(fee.getWxPartnerKey());
			this.payManager.startWxPay(wxPayOrder);
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task, and
	 * finish removes this screen too.
	 */
	private void backToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Package-private and final so PayResultHandler can call it. The account token is read fresh
	 * on each call.
	 */
	final void submitPayResult() {
		executeTask(Task.POST_PAYERROR, ApiRequest.payErrorParams(
				AppPrefs.getToken(this), this.tradeOrderNo,
				this.payPlatform, this.errorCode));
	}

	@Override
	public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq request) {

	}

	@Override
	public void onResp(BaseResp response) {
		// Only pay responses are handled; other WeChat response types are ignored.
		if (response.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Bundle bundle = new Bundle();
			if (response.errCode == BaseResp.ErrCode.ERR_OK) {
				bundle.putBoolean("result", true);
			} else {
				this.errorCode = String.valueOf(response.errCode);
				bundle.putBoolean("result", false);
				submitPayResult();
			}
			openActivity(PayResultActivity.class, bundle);
		}
	}

	@Override
	public void onResult(Object result, int requestCode) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_paywait);
	}

	@Override
	protected void initListener() {
		// initOther attaches the click listener to this view, so it relies on this method having
		// run first.
		this.toMainView = ((TextView) findViewById(R.id.txtv_paywait_tomain));
	}

	@Override
	protected void initData() {
		// The navigator must exist before startPay, which hands it the built order.
		this.payManager = new ActivityNavigator(this, this.payHandler);
		// All three extras must be present: a missing bundle or message throws here, and a null
		// fee fails later in startPay or onNewIntent.
		this.payFee = ((PayFeeVO) getIntent().getExtras().getSerializable(
				"fee"));
		this.payMessage = ((PayMessage) getIntent().getExtras()
				.getSerializable("message"));
		this.payPlatform = getIntent().getExtras().getString("payPlatform");
		this.payResult = new PayResult();
		this.payResult.setMoney(this.payMessage.getPrice());
		this.payResult.setPayMethod("在线支付");
		// Runs last because startPay writes the order number into payResult, which must already
		// exist.
		startPay(this.payFee, this.payMessage, this.payPlatform);
	}

	@Override
	protected void initOther() {
		toMainView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10000) {
			Bundle bundle = new Bundle();
			// No data comes back when the user backs out of the pay screen: that is unpaid too.
			if (data != null && "0000".equals(data.getStringExtra("umpResultCode"))) {
				bundle.putBoolean("result", true);
			} else {
				// With no returned data the error code stays null and is submitted as null.
				this.errorCode = data == null ? null : data.getStringExtra("umpResultCode");
				bundle.putBoolean("result", false);
				submitPayResult();
			}

			openActivity(PayResultActivity.class, bundle);
		}
	}

	@Override
	public void onClick(View view) {
		// toMainView is the only view given this listener, so any click here returns to the main
		// screen.
		backToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key
		if (keyCode == KeyEvent.KEYCODE_BACK)
			backToMain();
		// Returns false for every key without calling super, so back is handled only through
		// backToMain.
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The WeChat SDK delivers its results in a new intent. setIntent keeps getIntent current,
		// and handleIntent dispatches the result to onReq or onResp. payFee must already be set by
		// initData.
		super.onNewIntent(intent);
		setIntent(intent);
		com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, payFee.getWxAppId()).handleIntent(intent, this);
	}
}
