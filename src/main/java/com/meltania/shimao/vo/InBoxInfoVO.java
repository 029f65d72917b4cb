package com.meltania.shimao.vo;

/**
 * The detail of one property message.
 */
public class InBoxInfoVO {
	private String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
