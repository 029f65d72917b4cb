/*
 * One merchant's share of a goods order, kept in the merchantTradeList of GoodsOrderInfoVO. It
 * must stay Serializable for that parent to serialize. Its amount, trade number, pay method and
 * ship status are all unparsed Strings.
 */
package com.meltania.shimao.vo;

import java.io.Serializable;

public class GoodsShopVO implements Serializable{
	private static final long serialVersionUID = 1L;
	private String merchantSubAmount;
	private String merchantTradeSn;
	private String payMethod;
	private String shipStatus;

	public String getMerchantSubAmount() {
		return merchantSubAmount;
	}

	public String getMerchantTradeSn() {
		return merchantTradeSn;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public String getShipStatus() {
		return shipStatus;
	}

	public void setMerchantSubAmount(String merchantSubAmount) {
		this.merchantSubAmount = merchantSubAmount;
	}

	public void setMerchantTradeSn(String merchantTradeSn) {
		this.merchantTradeSn = merchantTradeSn;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setShipStatus(String shipStatus) {
		this.shipStatus = shipStatus;
	}

}
