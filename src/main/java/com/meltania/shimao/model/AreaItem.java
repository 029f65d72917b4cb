/*
 * Pairs a display string with an ID string for one area interval, each set and read through a
 * plain accessor with no checks; both fields start null.
 */
package com.meltania.shimao.model;

public class AreaItem {
	private String housingAreaInterval;
	private String housingAreaIntervalId;
	public String getHousingAreaInterval() {
		return housingAreaInterval;
	}
	public String getHousingAreaIntervalId() {
		return housingAreaIntervalId;
	}
	public void setHousingAreaInterval(String housingAreaInterval) {
		this.housingAreaInterval = housingAreaInterval;
	}
	public void setHousingAreaIntervalId(String housingAreaIntervalId) {
		this.housingAreaIntervalId = housingAreaIntervalId;
	}
	
	

}
