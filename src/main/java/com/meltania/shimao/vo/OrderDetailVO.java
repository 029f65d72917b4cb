/*
 * Serializable detail of one order: its number, status, creation time, trade number, trade time
 * and total amount, plus the charges split by room as OrderRegionsItemVO entries. All scalar
 * values are Strings with no parsing or checks.
 */
package com.meltania.shimao.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String createTime;
	private String orderNo;
	private String orderStatus;
	private ArrayList<OrderRegionsItemVO> regions;
	private String tradeAmount;
	private String tradeNo;
	/**
	 * Lower-case tradetime differs from the camel case of createTime, and getTradetime and
	 * setTradetime follow it, so name-based mapping must match this spelling.
	 */
	private String tradetime;

	public String getCreateTime() {
		return createTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public ArrayList<OrderRegionsItemVO> getRegions() {
		return regions;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getTradetime() {
		return tradetime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setRegions(ArrayList<OrderRegionsItemVO> regions) {
		this.regions = regions;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setTradetime(String tradetime) {
		this.tradetime = tradetime;
	}
}
