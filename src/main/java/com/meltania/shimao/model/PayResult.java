/*
 * Records one payment outcome as six String fields behind plain accessors, serializable with Java
 * serialization. The amount and payment time are text, so any numeric or date handling happens in
 * the caller, and nothing checks that the fields agree with each other.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class PayResult  implements Serializable{
	/**
	 * Explicit version ID; changing it rejects previously serialized results.
	 */
	private static final long serialVersionUID = 1L;
	private String liuShui;
	private String money;
	private String orderNo;
	private String payMethod;

	private String payPlatform;

	private String payTime;
	public String getLiuShui() {
		return liuShui;
	}

	public String getMoney() {
		return money;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayMethod() {
		return payMethod;
	}
	public String getPayPlatform() {
		return payPlatform;
	}
	public String getPayTime() {
		return payTime;
	}

	public void setLiuShui(String liuShui) {
		this.liuShui = liuShui;
	}

	public void setMoney(String money) {
		this.money = money;
	}


	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setPayPlatform(String payPlatform) {
		this.payPlatform = payPlatform;
	}


	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}


}
