/*
 * Pairs a floor-interval display string with its ID string behind plain accessors; both start null
 * and no validation is applied.
 */
package com.meltania.shimao.model;

public class FloorItem {
	private String floorInterval;
	private String floorIntervalId;
	public String getFloorInterval() {
		return floorInterval;
	}
	public String getFloorIntervalId() {
		return floorIntervalId;
	}
	public void setFloorInterval(String floorInterval) {
		this.floorInterval = floorInterval;
	}
	public void setFloorIntervalId(String floorIntervalId) {
		this.floorIntervalId = floorIntervalId;
	}


}
