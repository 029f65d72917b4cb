/*
 * Holds one shop order's details as a serializable value object: who receives it, the order and
 * trade identifiers, payment method and platform, ship and order status, several comment levels,
 * amounts and times, and the goods lines in items. Every field except items is a String. The
 * getters and setters read and write the fields directly, with no parsing, validation or defaults.
 * Each field starts as null until its setter is called.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.GoodsShopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopInfoVO implements Serializable {
	/**
	 * Fixed serialized-form version: changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String consigneeAddress;
	private String consigneeName;
	private String consigneeTelephone;
	private String createTime;
	/**
	 * Declared as the concrete ArrayList, a Serializable type, so the list travels with the
	 * object; serializing succeeds only if every GoodsShopItem in it is serializable as well.
	 */
	private ArrayList<GoodsShopItem> items;
	private String merchantTradeSn;
	private String orderNo;
	private String orderStatus;
	private String packagingCommentLevel;
	private String payMethod;
	private String payPlatform;
	private String serviceCommentStatus;
	private String servingCommentLevel;
	private String shipStatus;
	private String speedingCommentLevel;
	/**
	 * Kept as text, so no rounding happens here; any arithmetic on the amount is up to the reader
	 * of this object.
	 */
	private String tradeAmount;
	private String tradeNo;
	private String tradeTime;

	public String getConsigneeAddress() {
		return this.consigneeAddress;
	}

	public String getConsigneeName() {
		return this.consigneeName;
	}

	public String getConsigneeTelephone() {
		return this.consigneeTelephone;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it also change this object.
	 */
	public ArrayList<GoodsShopItem> getItems() {
		return this.items;
	}

	public String getMerchantTradeSn() {
		return this.merchantTradeSn;
	}

	public String getOrderNo() {
		return this.orderNo;
	}

	public String getOrderStatus() {
		return this.orderStatus;
	}

	public String getPackagingCommentLevel() {
		return this.packagingCommentLevel;
	}

	public String getPayMethod() {
		return this.payMethod;
	}

	public String getPayPlatform() {
		return this.payPlatform;
	}

	public String getServiceCommentStatus() {
		return this.serviceCommentStatus;
	}

	public String getServingCommentLevel() {
		return this.servingCommentLevel;
	}

	public String getShipStatus() {
		return this.shipStatus;
	}

	public String getSpeedingCommentLevel() {
		return this.speedingCommentLevel;
	}

	public String getTradeAmount() {
		return this.tradeAmount;
	}

	public String getTradeNo() {
		return this.tradeNo;
	}

	public String getTradeTime() {
		return this.tradeTime;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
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

	/**
	 * Keeps the caller's list reference rather than a copy; null is accepted and later returned by
	 * getItems.
	 */
	public void setItems(ArrayList<GoodsShopItem> items) {
		this.items = items;
	}

	public void setMerchantTradeSn(String merchantTradeSn) {
		this.merchantTradeSn = merchantTradeSn;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setPackagingCommentLevel(String packagingCommentLevel) {
		this.packagingCommentLevel = packagingCommentLevel;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setPayPlatform(String payPlatform) {
		this.payPlatform = payPlatform;
	}

	public void setServiceCommentStatus(String serviceCommentStatus) {
		this.serviceCommentStatus = serviceCommentStatus;
	}

	public void setServingCommentLevel(String servingCommentLevel) {
		this.servingCommentLevel = servingCommentLevel;
	}

	public void setShipStatus(String shipStatus) {
		this.shipStatus = shipStatus;
	}

	public void setSpeedingCommentLevel(String speedingCommentLevel) {
		this.speedingCommentLevel = speedingCommentLevel;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
}
