package com.meltania.pay.model;

import com.meltania.a.a.PayType;

/**
 * The UMPay request types of an UpayMessage: a.a.PayType's.
 */
public class UpayRequestType {
	public static final PayType TYPE_PAY = PayType.TYPE_PAY;
}
