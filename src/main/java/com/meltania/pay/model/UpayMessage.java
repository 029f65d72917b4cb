/*
 * Holds a quick-pay order in public fields and builds a fresh PayRequest from part of them on each
 * toPayRequest call.
 */
package com.meltania.pay.model;

import com.meltania.a.a.PayRequest;
import com.meltania.a.a.PayType;
import com.meltania.action.type.DirectAction;

/**
 * PayWaitActivity's UMPay quick-pay order; tradeNo is the UMPay trade the server created.
 */
public class UpayMessage implements DirectAction {
	public PayType requestType;
	public String tradeNo;
	public String cardId;
	public String identityCode;
	public String userId;
	public int payMode;
	public String editFlag;
	public String mobileId;
	public String merchantId;
	public String cardHolder;

	@Override
	public PayRequest toPayRequest() {
		PayRequest request = new PayRequest();
		request.payType = requestType;
		request.orderNo = tradeNo;
		request.merCustId = userId;
		request.merId = merchantId;
		// One merchant id serves as both merId and umPayMerId.
		request.umPayMerId = merchantId;
		// Unlike UpayOrder, the int goes to quickPayMode, not quickPayType, as decimal text.
		request.quickPayMode = String.valueOf(payMode);
		return request;
	}
}
