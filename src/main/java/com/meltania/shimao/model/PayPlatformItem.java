/*
 * Describes one payment option as five String fields with plain accessors; it does not implement
 * Serializable, unlike PayErrorInfo and PayResult.
 */
package com.meltania.shimao.model;

public class PayPlatformItem {
	private String payPlatformId;
	private String payPlatformName;
	private String payPlatformDescribe;
	private String payMethodId;
	/**
	 * A String flag rather than a boolean, so callers compare its exact text to decide whether the
	 * option is active.
	 */
	private String active;
	public String getActive() {
		return active;
	}
	public String getPayMethodId() {
		return payMethodId;
	}
	public String getPayPlatformDescribe() {
		return payPlatformDescribe;
	}
	public String getPayPlatformId() {
		return payPlatformId;
	}
	public String getPayPlatformName() {
		return payPlatformName;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public void setPayMethodId(String payMethodId) {
		this.payMethodId = payMethodId;
	}
	public void setPayPlatformDescribe(String payPlatformDescribe) {
		this.payPlatformDescribe = payPlatformDescribe;
	}
	public void setPayPlatformId(String payPlatformId) {
		this.payPlatformId = payPlatformId;
	}
	public void setPayPlatformName(String payPlatformName) {
		this.payPlatformName = payPlatformName;
	}
	

}
