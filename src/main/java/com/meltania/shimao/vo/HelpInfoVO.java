/*
 * Holds the help page text as one detail string.
 */
package com.meltania.shimao.vo;

public class HelpInfoVO {
	private String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
