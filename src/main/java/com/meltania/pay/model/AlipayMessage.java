package com.meltania.pay.model;

import com.meltania.a.a.OrderInfo;
import com.meltania.action.type.HandlerAction;

/**
 * PayWaitActivity's Alipay order: the a.a.OrderInfo that AlipayPayment signs.
 */
public class AlipayMessage extends OrderInfo implements HandlerAction {

	public void setRsaPrivate(String rsaPrivate) {
		setSignKey(rsaPrivate);
	}

	public void setSeller(String seller) {
		setSellerId(seller);
	}
}
