/*
 * Bundles an error code with the pay platform and order number it relates to, as three
 * serializable String fields set and read through plain accessors.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

 public class PayErrorInfo implements Serializable{
	 /**
	  * Explicit version ID for Java serialization.
	  */
	 private static final long serialVersionUID = 1L;

	 private String errorCode;

	 private String payPlatform;

	 private String orderNo;

	public String getErrorCode() {
		return errorCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayPlatform() {
		return payPlatform;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayPlatform(String payPlatform) {
		this.payPlatform = payPlatform;
	}
}
