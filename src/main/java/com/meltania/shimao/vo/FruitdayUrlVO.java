/*
 * Carries one signStr string, stored and returned unchanged.
 */
package com.meltania.shimao.vo;

public class FruitdayUrlVO {

	private String signStr;

	public String getSignStr() {
		return signStr;
	}

	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}

}
