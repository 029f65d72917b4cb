/*
 * Serializable set of payment settings for a fee payment. It holds alipay fields for notify URL,
 * partner id, private key and seller email; upay fields for merchant id and trade number; and wx
 * fields for app id, key, secret, notify URL, partner id and partner key. Each is a plain String
 * that is stored and returned unchanged, with no checks, so values are read exactly as set.
 */
package com.meltania.shimao.vo;

import java.io.Serializable;

public class PayFeeVO implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * No field is required to be set, so a reader gets null for any of the twelve left unset and
	 * must check before use.
	 */
	private String alipayNotifyUrl;
	private String alipayPartnerId;
	private String alipayPrivateKey;
	private String alipaySellerEmail;
	private String upayMerchantId;
	private String upayTradeNo;
	/**
	 * The six wx fields are set one at a time with no shared setter, so a partly filled group is
	 * possible.
	 */
	private String wxAppId;
	private String wxAppKey;
	private String wxAppSecret;
	private String wxNotifyUrl;
	private String wxPartnerId;
	private String wxPartnerKey;

	public String getAlipayNotifyUrl() {
		return alipayNotifyUrl;
	}

	public String getAlipayPartnerId() {
		return alipayPartnerId;
	}

	public String getAlipayPrivateKey() {
		return alipayPrivateKey;
	}

	public String getAlipaySellerEmail() {
		return alipaySellerEmail;
	}

	public String getUpayMerchantId() {
		return upayMerchantId;
	}

	public String getUpayTradeNo() {
		return upayTradeNo;
	}

	public String getWxAppId() {
		return wxAppId;
	}

	public String getWxAppKey() {
		return wxAppKey;
	}

	public String getWxAppSecret() {
		return wxAppSecret;
	}

	public String getWxNotifyUrl() {
		return wxNotifyUrl;
	}

	public String getWxPartnerId() {
		return wxPartnerId;
	}

	public String getWxPartnerKey() {
		return wxPartnerKey;
	}

	public void setAlipayNotifyUrl(String alipayNotifyUrl) {
		this.alipayNotifyUrl = alipayNotifyUrl;
	}

	public void setAlipayPartnerId(String alipayPartnerId) {
		this.alipayPartnerId = alipayPartnerId;
	}

	public void setAlipayPrivateKey(String alipayPrivateKey) {
		this.alipayPrivateKey = alipayPrivateKey;
	}

	public void setAlipaySellerEmail(String alipaySellerEmail) {
		this.alipaySellerEmail = alipaySellerEmail;
	}

	public void setUpayMerchantId(String upayMerchantId) {
		this.upayMerchantId = upayMerchantId;
	}

	public void setUpayTradeNo(String upayTradeNo) {
		this.upayTradeNo = upayTradeNo;
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public void setWxAppKey(String wxAppKey) {
		this.wxAppKey = wxAppKey;
	}

	public void setWxAppSecret(String wxAppSecret) {
		this.wxAppSecret = wxAppSecret;
	}

	public void setWxNotifyUrl(String wxNotifyUrl) {
		this.wxNotifyUrl = wxNotifyUrl;
	}

	public void setWxPartnerId(String wxPartnerId) {
		this.wxPartnerId = wxPartnerId;
	}

	public void setWxPartnerKey(String wxPartnerKey) {
		this.wxPartnerKey = wxPartnerKey;
	}

}
