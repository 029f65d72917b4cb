/*
 * Holds housingImgArray as one String, not an array; any splitting is left to callers.
 */
package com.meltania.shimao.vo;

public class HousingonImgVO {
	private String housingImgArray;

	public String getHousingImgArray() {
		return housingImgArray;
	}

	public void setHousingImgArray(String housingImgArray) {
		this.housingImgArray = housingImgArray;
	}

}
