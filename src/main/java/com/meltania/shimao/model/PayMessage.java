/*
 * Carries what one payment is about as a Serializable bean: the order number, merchant trade
 * serial, price, subject, body and a pay type code. Every field is set and read through plain
 * accessors, and nothing is checked or derived here.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

/**
 * What is to be paid, handed to PayWayActivity; payType is one of PayWayActivity.TYPE_*.
 */
public class PayMessage implements Serializable {
	/**
	 * An explicit serial version, so the serialized form does not rest on a computed default.
	 */
	private static final long serialVersionUID = 1L;
	private String body;
	private String merchantTradeSn;
	private String orderNo;
	/**
	 * Kept as a bare int code; this class does not check its range.
	 */
	private int payType;
	/**
	 * The price stays a string; nothing here parses or validates it.
	 */
	private String price;
	private String subject;

	public String getBody() {
		return body;
	}

	public String getMerchantTradeSn() {
		return merchantTradeSn;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getPayType() {
		return payType;
	}

	public String getPrice() {
		return price;
	}

	public String getSubject() {
		return subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setMerchantTradeSn(String merchantTradeSn) {
		this.merchantTradeSn = merchantTradeSn;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
