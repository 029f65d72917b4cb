/*
 * Carries one order entry as eight strings: time, photo list, product id, order number, order
 * status, comment flag, shipping status and amount. No value is parsed or checked, so amounts and
 * times keep whatever text they were set with, and an unset field stays null.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class ShopListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String createtime; // string 交易时间
	private String mainPhotoList; // string 产品图片
	private String merchantTradeSn; // string 产品id
	private String orderNo; // string 订单号
	private String orderStatus; // string 订单状态
	/**
	 * The spelling sevrvice is carried into the getter and setter, so bean-style mappers match
	 * this property only by that exact name.
	 */
	private String sevrviceCommentStatus; // string 是否评论
	private String shipStatus; // string 物流状态
	/**
	 * Kept as text, not a number, so any arithmetic on it must parse it first.
	 */
	private String tradeAmount; // string 产品金额
	
	public String getCreatetime() {
		return createtime;
	}
	public String getMainPhotoList() {
		return mainPhotoList;
	}
	public String getMerchantTradeSn() {
		return merchantTradeSn;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getSevrviceCommentStatus() {
		return sevrviceCommentStatus;
	}
	public String getShipStatus() {
		return shipStatus;
	}
	public String getTradeAmount() {
		return tradeAmount;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setMainPhotoList(String mainPhotoList) {
		this.mainPhotoList = mainPhotoList;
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
	public void setSevrviceCommentStatus(String sevrviceCommentStatus) {
		this.sevrviceCommentStatus = sevrviceCommentStatus;
	}
	public void setShipStatus(String shipStatus) {
		this.shipStatus = shipStatus;
	}
	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
}
