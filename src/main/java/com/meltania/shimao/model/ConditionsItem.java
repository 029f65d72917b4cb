package com.meltania.shimao.model;

/**
 * One filter option of any kind: type 1 floor, 2 area, 3 model, 4 sale price, 5 rent.
 */
public class ConditionsItem {
	private String id;
	private String interval;
	private int type;

	public String getId() {
		return id;
	}

	public String getInterval() {
		return interval;
	}

	public int getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public void setType(int type) {
		this.type = type;
	}

}
