/*
 * Summarises one order as four String fields with plain accessors; the amount and status stay
 * text, so totals or status checks must parse them in the caller. It does not implement
 * Serializable.
 */
package com.meltania.shimao.model;

public class OrderListChargesItem {
	private String createTime;
	private String orderNo;
	private String tradeAmount;
	private String tradeStatus;
	public String getCreateTime() {
		return createTime;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getTradeAmount() {
		return tradeAmount;
	}
	public String getTradeStatus() {
		return tradeStatus;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	
	

}
