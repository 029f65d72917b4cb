/*
 * Holds one price band for housing sale listings as a mutable pair of strings, its display name
 * and its id, read and written only through plain accessors.
 */
package com.meltania.shimao.model;

public class PriceItem {
	private String housingPriceInterval; // 售房信息价格分段名称
	private String housingPriceIntervalId; // 售房信息价格分段id

	public String getHousingPriceInterval() {
		return housingPriceInterval;
	}

	public String getHousingPriceIntervalId() {
		return housingPriceIntervalId;
	}

	public void setHousingPriceInterval(String housingPriceInterval) {
		this.housingPriceInterval = housingPriceInterval;
	}

	public void setHousingPriceIntervalId(String housingPriceIntervalId) {
		this.housingPriceIntervalId = housingPriceIntervalId;
	}

}
