/*
 * Wraps the PayPlatformItem list; the field is null until setPayPlatformList runs, and the getter
 * returns the stored list itself.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.PayPlatformItem;

import java.util.ArrayList;

public class PayPlatformListVO {
	private ArrayList<PayPlatformItem> payPlatformList;

	public ArrayList<PayPlatformItem> getPayPlatformList() {
		return payPlatformList;
	}

	public void setPayPlatformList(ArrayList<PayPlatformItem> payPlatformList) {
		this.payPlatformList = payPlatformList;
	}

}
