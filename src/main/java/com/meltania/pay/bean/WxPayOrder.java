/*
 * Plain holder of the values ExternalActionRunner and PrepayTask read to sign and send a WeChat
 * payment; each field starts null until its setter is called.
 */
package com.meltania.pay.bean;

import com.meltania.action.type.ExternalAction;

/**
 * A WeChat Pay order; totalFee is in cents.
 */
public class WxPayOrder implements ExternalAction {
	private String orderNo;
	private String body;
	/**
	 * Kept as text and sent unchanged as total_fee in the signed package.
	 */
	private String totalFee;
	private String appId;
	/**
	 * Part of both SHA1 signatures, never sent on its own.
	 */
	private String appKey;
	/**
	 * PrepayTask uses this to fetch the access token.
	 */
	private String appSecret;
	private String notifyUrl;
	private String partnerId;
	/**
	 * Ends the text signed in buildPackage but is not sent itself.
	 */
	private String partnerKey;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerKey() {
		return partnerKey;
	}

	public void setPartnerKey(String partnerKey) {
		this.partnerKey = partnerKey;
	}
}
