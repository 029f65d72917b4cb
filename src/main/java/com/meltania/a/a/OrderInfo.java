/*
 * Holds one payment order as mutable strings, each with a getter and setter. AlipayPayment reads
 * these fields to build its order string and takes its signing key from signKey. No field is
 * checked, so any of them can stay null.
 */
package com.meltania.a.a;

import java.io.Serializable;

/**
 * Description: 订单对象<p>
 *
 */
public class OrderInfo implements Serializable {

	private String outTradeNo;      // 订单号
	private String subject;     // 订单名称
	private String body;        // 订单描述
	/**
	 * Kept as text and copied into total_fee as is, with no numeric check or formatting.
	 */
	private String totalFee;    // 订单价格
	private String partner;     // 合作者身份
	private String sellerId;    // 收款方
	private String signKey;     // 密钥
	/**
	 * Must be set before AlipayPayment.pay, which URL-encodes it; URLEncoder throws
	 * NullPointerException on null.
	 */
	private String notifyUrl;   // 支付结果回调

	public OrderInfo() {
	}

	public String getSubject() {
		return subject;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
