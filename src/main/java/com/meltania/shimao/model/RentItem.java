/*
 * Holds one monthly rent band as a mutable pair of strings, its display name and its id; nothing
 * here checks, parses or links the two values.
 */
package com.meltania.shimao.model;

public class RentItem {
	private String monthlyRentInterval;// 售房信息月租分段名称
	private String monthlyRentIntervalId;// 售房信息月租分段id

	public String getMonthlyRentInterval() {
		return monthlyRentInterval;
	}

	public String getMonthlyRentIntervalId() {
		return monthlyRentIntervalId;
	}

	public void setMonthlyRentInterval(String monthlyRentInterval) {
		this.monthlyRentInterval = monthlyRentInterval;
	}

	public void setMonthlyRentIntervalId(String monthlyRentIntervalId) {
		this.monthlyRentIntervalId = monthlyRentIntervalId;
	}

}
