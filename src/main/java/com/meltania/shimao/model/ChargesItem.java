/*
 * Carries one charge record as eight String fields behind plain accessors, and can be written with
 * Java serialization. Dates and amounts are kept as text, so any arithmetic or date comparison is
 * left to the caller.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class ChargesItem implements Serializable{
	/**
	 * Fixed at 1L so serialized instances stay readable across recompiles; changing it makes
	 * previously serialized objects fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String chargeID;
	private String startDate;
	private String endDate;
	private String chargeCode;
	private String chargeName;
	private String amount;
	private String actualAmount;
	private String status;
	public String getActualAmount() {
		return actualAmount;
	}
	public String getAmount() {
		return amount;
	}
	public String getChargeCode() {
		return chargeCode;
	}
	public String getChargeID() {
		return chargeID;
	}
	public String getChargeName() {
		return chargeName;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getStatus() {
		return status;
	}
	public void setActualAmount(String actualAmount) {
		this.actualAmount = actualAmount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setChargeCode(String chargeCode) {
		this.chargeCode = chargeCode;
	}
	public void setChargeID(String chargeID) {
		this.chargeID = chargeID;
	}
	public void setChargeName(String chargeName) {
		this.chargeName = chargeName;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@Override
	public String toString() {
		return "ChargesItem [chargeID=" + chargeID + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", chargeCode=" + chargeCode
				+ ", chargeName=" + chargeName + ", amount=" + amount
				+ ", actualAmount=" + actualAmount + ", status=" + status + "]";
	}
	
	
	


}
