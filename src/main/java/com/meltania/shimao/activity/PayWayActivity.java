/*
 * Lets the user pick a payment platform for an order and fetches the fee data needed to pay
 * through it. initData reads the PayMessage extra, takes its pay type and requests the platform
 * list. Tapping an active platform sends one of four pay requests, chosen by that pay type. Each
 * successful pay reply is parsed as a PayFeeVO and forwarded, with the message and chosen platform
 * id, to WXPayEntryActivity. The payPlatformId field links a tap to the later reply, so it holds
 * whichever platform was tapped last.
 */
package com.meltania.shimao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.PayPlatformAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.model.PayPlatformItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.util.ToastUtil;
import com.meltania.shimao.vo.PayFeeVO;
import com.meltania.shimao.vo.PayPlatformListVO;
import com.meltania.shimao.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

/**
 * 支付方式及银行选择页面
 *
 */
public class PayWayActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * 支付方式
	 */
	//支付宝支付
	public static int TYPE_ALIPAY = 1;
	//联动优势支付
	public static int TYPE_UPAY = 2;
	//银联网关支付
	public static int TYPE_UNIONPAY = 3;
	//微信支付
	public static int TYPE_WXPAY = 4;
			
	//支付方式
	private int payType;
	//支付平台id
	private String payPlatformId;
	
	//返回按钮
	private ImageView backButton;
	//正文标题，导航按钮
	private TextView titleView,rightButton;
	//支付方式列表
	private ListView payWayListView;
	//适配器
	private PayPlatformAdapter payWayAdapter;
	//支付待支付物品的消息类
	private PayMessage payMessage;

	
	/**
	 * 获取支付费用信息后开启支付页面
	 */
	private void navigateToPay(PayFeeVO payFee){
		// The bundle keys "fee", "message" and "payPlatform" are the ones PayWaitActivity reads.
		// payPlatformId here is the field set by the last tap, not a parameter.
		Bundle bundle = new Bundle();
		bundle.putSerializable("fee", payFee);
		bundle.putSerializable("message", payMessage);
		bundle.putString("payPlatform", payPlatformId);
		openActivity(WXPayEntryActivity.class, bundle);
	}
	
	/**
	 * 设置支付方式
	 */
	private void setPayPlatforms(ArrayList<PayPlatformItem> payPlatformItemList){
		payWayAdapter.setPayPlatformItems(payPlatformItemList);
	}
	
	/**
	 * 通过类型和id开启支付
	 */
	private void payByType(String payPlatformId,String payMethodId){
		// payType comes from the PayMessage, not from the tapped item, so every platform tap sends
		// the same kind of request. An unknown type sends nothing and shows no progress.
		if(payType == TYPE_ALIPAY){//支付宝支付
			payAlipay(payPlatformId,payMethodId);
		}else if(payType == TYPE_UPAY){//联动优势支付
			payUpay(payPlatformId,payMethodId);
		}else if(payType == TYPE_UNIONPAY){//银联支付
			payUnionPay(payPlatformId,payMethodId);
		}else if(payType == TYPE_WXPAY){//微信支付
			payWxPay(payPlatformId, payMethodId);
		}
	}

	/**
	 * 支付宝方式支付
	 */
	private void payAlipay(String payPlatformId,String payMethodId){
		ProgressDialogHelper.showProgress(PayWayActivity.this);
		// The Alipay, Upay and union-pay requests share payParams and differ only in task code,
		// which onResult uses to tell the replies apart.
		executeTask(Task.POST_PAY_PP,
				ApiRequest.payParams(
				AppPrefs.getToken(PayWayActivity.this),
				AppPrefs.getAccountIdOrEmpty(PayWayActivity.this),
				payMessage.getOrderNo(), payMethodId, payPlatformId));
	}
	
	/**
	 * 联动优势支付
	 */
	private void payUpay(String payPlatformId,String payMethodId){
		ProgressDialogHelper.showProgress(PayWayActivity.this);
		executeTask(Task.POST_PAY_PK,
				ApiRequest.payParams(
				AppPrefs.getToken(PayWayActivity.this),
				AppPrefs.getAccountIdOrEmpty(PayWayActivity.this),
				payMessage.getOrderNo(), payMethodId, payPlatformId));
	}
	
	/**
	 * 银联支付
	 */
	private void payUnionPay(String payPlatformId,String payMethodId){
		ProgressDialogHelper.showProgress(PayWayActivity.this);
		executeTask(Task.POST_PAY_MERGE,
				ApiRequest.payParams(
				AppPrefs.getToken(PayWayActivity.this),
				AppPrefs.getAccountIdOrEmpty(PayWayActivity.this),
				payMessage.getOrderNo(), payMethodId, payPlatformId));
	}
	
	/**
	 * 微信支付
	 */
	private void payWxPay(String payPlatformId,String payMethodId){
		ProgressDialogHelper.showProgress(PayWayActivity.this);
		// WeChat uses orderPayParams, which also carries the merchant trade number that
		// PayWaitActivity later pays against.
		executeTask(Task.POST_PAY_GOODS,
				ApiRequest.orderPayParams(
				AppPrefs.getToken(PayWayActivity.this),
				AppPrefs.getAccountIdOrEmpty(PayWayActivity.this),
				payMessage.getOrderNo(), payMessage.getMerchantTradeSn(),
				payMethodId, payPlatformId));
	}

	/**
	 * 加载支付平台列表
	 */
	private void loadPayPlatforms() {
		/**
		 * 请求支付平台信息数据接口
		 */
		ProgressDialogHelper.showProgress(this);
		// Only the token is sent. The reply arrives in onResult under POST_PAYPLAT.
		executeTask(Task.POST_PAYPLAT,ApiRequest.tokenParams(AppPrefs.getToken(this)));
	}

	@Override
	public void onResult(Object result, int requestCode) {
		if(!isError(result)){
			switch (requestCode) {
			case Task.POST_PAYPLAT://请求支付平台信息数据接口数据返回成功时
				// Replaces the adapter's platforms with the list inside the parsed
				// PayPlatformListVO.
				setPayPlatforms(
				JSON.parseObject(result.toString(), PayPlatformListVO.class)
				.getPayPlatformList());
				break;
			case Task.POST_PAY_PP://支付宝支付
				// All four pay replies are parsed the same way. PayWaitActivity later reads only
				// the fee fields belonging to the chosen platform.
				navigateToPay(JSON.parseObject(result.toString(),PayFeeVO.class));
				break;
			case Task.POST_PAY_PK://联动优势支付
				navigateToPay(JSON.parseObject(result.toString(),PayFeeVO.class));
				break;
			case Task.POST_PAY_MERGE://银联支付
				navigateToPay(JSON.parseObject(result.toString(),PayFeeVO.class));
				break;
			case Task.POST_PAY_GOODS://微信支付
				navigateToPay(JSON.parseObject(result.toString(),PayFeeVO.class));
				break;
			default:
				break;
			}
		}else{
			// Errors from any request, including the platform list, go to the shared handleError.
			handleError((ErrorMsg) result);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_payway);
	}

	@Override
	protected void initListener() {
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleView = (TextView) findViewById(R.id.txtv_top_title);
		payWayListView = (ListView) findViewById(R.id.listv_payway);
		rightButton = (TextView) findViewById(R.id.txtv_top_right);
	}

	@Override
	protected void initData() {
		titleView.setText("支付渠道");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.rightButton));
		payWayAdapter = new PayPlatformAdapter(PayWayActivity.this);
		payWayListView.setAdapter(payWayAdapter);
		// The "message" extra is required, and its pay type stays fixed for the life of this
		// screen.
		payMessage = (PayMessage) getIntent().getExtras().getSerializable("message");
		payType = payMessage.getPayType();
		
		// Requested after the adapter is attached, so the reply has a list to fill as soon as it
		// arrives.
		loadPayPlatforms();
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		payWayListView.setOnItemClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgv_top_back:
			finish();
			break;
		case R.id.txtv_top_right:
			// The right button, labelled from R.string.rightButton, opens LimitActivity.
			openActivity(LimitActivity.class);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent.getId() == R.id.listv_payway){
			PayPlatformItem payPlatform = (PayPlatformItem) payWayAdapter
					.getItem(position);
			// Stored before the active check, so tapping an inactive platform still replaces the
			// id that a pending reply would forward.
			payPlatformId = payPlatform.getPayPlatformId();
			// An active value of "0" blocks payment with a toast. Any other value, including null,
			// is treated as active.
			if("0".equals(payPlatform.getActive())){
				ToastUtil.showToast(this, getString(R.string.pay_not_active));
			}else{
				payByType(payPlatform.getPayPlatformId(),payPlatform.getPayMethodId());
			}
			
		}
	}
}
