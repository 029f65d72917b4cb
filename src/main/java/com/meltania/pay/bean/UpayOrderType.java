package com.meltania.pay.bean;

import com.meltania.a.a.PayType;

/**
 * The UMPay order types of an UpayOrder: a.a.PayType's.
 */
public class UpayOrderType {
	public static final PayType TYPE_PAY = PayType.TYPE_PAY;
}
