package com.meltania.pay.bean;

import com.meltania.a.a.OrderInfo;
import com.meltania.action.type.HandlerAction;

/**
 * An Alipay order: the a.a.OrderInfo that AlipayPayment signs, under the names the pay screen
 * sets.
 */
public class AlipayOrder extends OrderInfo implements HandlerAction {

	public void setOrderNo(String orderNo) {
		setOutTradeNo(orderNo);
	}

	public void setPrice(String price) {
		setTotalFee(price);
	}

	public void setPartnerId(String partnerId) {
		setPartner(partnerId);
	}

	public void setPrivateKey(String privateKey) {
		setSignKey(privateKey);
	}

	public void setSellerEmail(String sellerEmail) {
		setSellerId(sellerEmail);
	}
}
