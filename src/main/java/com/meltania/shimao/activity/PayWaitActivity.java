/*
 * Starts the third-party payment from the "fee", "message" and "payPlatform" extras, then waits
 * while the user pays. startPay turns these into an Alipay, Upay or WeChat message and hands it to
 * an ActivityNavigator. That navigator is built with this activity's handler in initData. Results
 * for request code 10000 are shown in a toast. The single click target and the back key both
 * return to MainActivity.
 */
package com.meltania.shimao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltania.pay.model.AlipayMessage;
import com.meltania.pay.model.UpayMessage;
import com.meltania.pay.model.UpayRequestType;
import com.meltania.pay.model.WxPayMessage;
import com.meltania.shimao.R;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.repository.ActivityNavigator;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.vo.PayFeeVO;

/**
 * 等待支付页面
 *
 */
public class PayWaitActivity extends BaseActivity{
	//返回主页面
	private TextView toMainView;
	//支付助手
	private ActivityNavigator payHelper;
	/**
	 * Created with the activity so it exists before initData hands it to the ActivityNavigator.
	 */
	private Handler handler = new PayResultHandler(this);
	
	/**
	 * 开始支付
	 */
	private void startPay(PayFeeVO fee,PayMessage message,String payPlatform){
		String orderNo =  null;
		
		// WeChat payments use the merchant trade number. Every other pay type uses the order
		// number, for example a union-pay order coming from OrderCommitResultActivity.
		if(message.getPayType() == PayWayActivity.TYPE_WXPAY){
			orderNo = message.getMerchantTradeSn();
		}else{
			orderNo = message.getOrderNo();
		}
		
		// Platform ids "1", "2" and "4" choose the message type. Any other id, or null, dispatches
		// nothing and the screen just waits.
		if("1".equals(payPlatform)){//支付宝
			AlipayMessage alipayMessageVo = new AlipayMessage();
			alipayMessageVo.setBody(message.getBody());
			alipayMessageVo.setTotalFee(message.getPrice());
			alipayMessageVo.setOutTradeNo(orderNo);
			alipayMessageVo.setSubject(message.getSubject());
			// All Alipay merchant settings come from the fee reply, not from the app itself.
			alipayMessageVo.setNotifyUrl(fee.getAlipayNotifyUrl());
			alipayMessageVo.setPartner(fee.getAlipayPartnerId());
			alipayMessageVo.setRsaPrivate(fee.getAlipayPrivateKey());
			alipayMessageVo.setSeller(fee.getAlipaySellerEmail());
			payHelper.dispatchAlipayMessage(alipayMessageVo);
		}else if("2".equals(payPlatform)){//联动优势
			UpayMessage upayMessageVo = new UpayMessage();
			upayMessageVo.requestType = UpayRequestType.TYPE_PAY;
			// Upay takes its trade number and merchant id from the fee reply and the user id from
			// saved prefs. The card, identity, mobile and holder fields are sent as empty strings.
			upayMessageVo.tradeNo = fee.getUpayTradeNo();
			upayMessageVo.cardId = "";
			upayMessageVo.identityCode = "";
			upayMessageVo.userId = AppPrefs.getAccountIdOrEmpty(PayWaitActivity.this);
			upayMessageVo.payMode = 1;//固定值
			upayMessageVo.editFlag = "";
			upayMessageVo.mobileId = "";
			upayMessageVo.merchantId = fee.getUpayMerchantId();
			upayMessageVo.cardHolder = "";
			payHelper.dispatchUpayMessage(upayMessageVo);
		}else if("4".equals(payPlatform)){//微信支付
			WxPayMessage wxPayMessageVo = new WxPayMessage();
			wxPayMessageVo.setOutTradeNo(orderNo);
			wxPayMessageVo.setBody(message.getBody());
			// The float returned by DisplayUtil.multiplyToFloat for the price and "100" is
			// truncated by the int cast, so a result of 1234.9 becomes "1234".
			wxPayMessageVo.setTotalFee(String.valueOf((int)DisplayUtil.multiplyToFloat(message.getPrice(), "100")));
			wxPayMessageVo.setAppId(fee.getWxAppId());
			wxPayMessageVo.setAppKey(fee.getWxAppKey());
			wxPayMessageVo.setAppSecret(fee.getWxAppSecret());
			wxPayMessageVo.setNotifyUrl(fee.getWxNotifyUrl());
			wxPayMessageVo.setPartnerId(fee.getWxPartnerId());
			wxPayMessageVo.setPartnerKey(fee.getWxPartnerKey());
			payHelper.dispatchWxMessage(wxPayMessageVo);
		}
	}
	
	/**
	 * 开启首页
	 */
	private void backToMain(){
		Intent intent = new Intent(PayWaitActivity.this,MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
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
		toMainView = (TextView) findViewById(R.id.txtv_paywait_tomain);
	}

	@Override
	protected void initData() {
		payHelper = new ActivityNavigator(this, handler);
		
		// getExtras() is used without a check, so all three extras are required. The keys match
		// what PayWayActivity.navigateToPay puts in its bundle.
		startPay((PayFeeVO) getIntent().getExtras().getSerializable("fee")
				, (PayMessage) getIntent().getExtras().getSerializable("message")
				,getIntent().getExtras().getString("payPlatform"));
	}

	@Override
	protected void initOther() {
		toMainView.setOnClickListener(this);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only results for request code 10000 that carry data are reported, as a long toast of the
	    // result code plus the umpResultMessage, umpResultCode and orderId extras. super is called
	    // only in this branch.
	    if (requestCode == 10000 && data != null) {  
	        Toast.makeText(PayWaitActivity.this, 
	              resultCode+ " umpResultMessage:" + data.getStringExtra("umpResultMessage")
	              +"\n umpResultCode:" + data.getStringExtra("umpResultCode")
	              +"\n orderId:" + data.getStringExtra("orderId"), Toast.LENGTH_LONG).show();
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}

	@Override
	public void onClick(View v) {
		// toMainView is the only view registered with this listener, so any click leads home.
		backToMain();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes home instead of returning to the platform list. Returning false
        // without super skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	backToMain();
        }
        return false;
    }
}
