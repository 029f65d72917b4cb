/*
 * Carries only a housing count, kept as a String rather than a number.
 */
package com.meltania.shimao.vo;

public class HouseCountVO {

	private String housingCount;

	public String getHousingCount() {
		return housingCount;
	}

	public void setHousingCount(String housingCount) {
		this.housingCount = housingCount;
	}

}
