/*
 * Serializable record of one goods order: consignee details, creation time, order number, pay
 * method id, total trade amount, and a list of per-merchant parts as GoodsShopVO. Every value,
 * amounts and times included, is a String, so this class enforces no format and does no
 * arithmetic. Any sum across merchantTradeList is left to the caller.
 */
package com.meltania.shimao.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsOrderInfoVO implements Serializable{

	private static final long serialVersionUID = 1L;
	private String consigneeAddress;
	/**
	 * Spelled consigneeLoctaionId, and the getter and setter names follow it, so any name-based
	 * mapping must use this spelling, not the consigneeLocationId of AddConsigneeVO.
	 */
	private String consigneeLoctaionId;
	private String consigneeName;
	private String consigneeTelephone;
	private String createTime;
	/**
	 * GoodsShopVO is Serializable, so this list keeps the whole object serializable; it is null
	 * until set.
	 */
	private ArrayList<GoodsShopVO> merchantTradeList;
	private String orderNo;
	private String payMethodId;
	private String tradeAmount;

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public String getConsigneeLoctaionId() {
		return consigneeLoctaionId;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public String getConsigneeTelephone() {
		return consigneeTelephone;
	}

	public String getCreateTime() {
		return createTime;
	}

	public ArrayList<GoodsShopVO> getMerchantTradeList() {
		return merchantTradeList;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayMethodId() {
		return payMethodId;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public void setConsigneeLoctaionId(String consigneeLoctaionId) {
		this.consigneeLoctaionId = consigneeLoctaionId;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public void setConsigneeTelephone(String consigneeTelephone) {
		this.consigneeTelephone = consigneeTelephone;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setMerchantTradeList(ArrayList<GoodsShopVO> merchantTradeList) {
		this.merchantTradeList = merchantTradeList;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayMethodId(String payMethodId) {
		this.payMethodId = payMethodId;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

}
