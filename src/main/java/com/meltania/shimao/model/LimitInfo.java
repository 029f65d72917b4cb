package com.meltania.shimao.model;

/**
 * The bank limits text (getBankLimit).
 */
public class LimitInfo {
	private String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
