/*
 * Holds a quick-pay order in public fields and copies part of them into a new PayRequest each time
 * toPayRequest is called.
 */
package com.meltania.pay.bean;

import com.meltania.a.a.PayRequest;
import com.meltania.a.a.PayType;
import com.meltania.action.type.DirectAction;

/**
 * An UMPay quick-pay order; tradeNo is the UMPay trade the server created for the order.
 */
public class UpayOrder implements DirectAction {
	public PayType orderType;
	public String tradeNo;
	public String cardNo;
	public String cardHolder;
	public String userId;
	public int cardType;
	public String bankCode;
	public String mobileNo;
	public String merchantId;
	public String identityCode;

	@Override
	public PayRequest toPayRequest() {
		PayRequest request = new PayRequest();
		request.payType = orderType;
		request.orderNo = tradeNo;
		request.merCustId = userId;
		request.merId = merchantId;
		// The same merchant id fills both the signing and the paying merchant field.
		request.umPayMerId = merchantId;
		// cardType becomes the quick-pay type as decimal text, e.g. 1 gives "1".
		request.quickPayType = String.valueOf(cardType);
		return request;
	}
}
