package com.meltania.pay.model;

import com.meltania.pay.bean.WxPayOrder;

/**
 * PayWaitActivity's WeChat Pay order: a WxPayOrder whose order number is set as outTradeNo.
 */
public class WxPayMessage extends WxPayOrder {

	public void setOutTradeNo(String outTradeNo) {
		setOrderNo(outTradeNo);
	}
}
