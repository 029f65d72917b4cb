/*
 * Charges for one room, tagged with its region, building and room names; it has the same four
 * fields as OrderRegionsItemVO but is not Serializable and has no toString.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.ChargesItem;

import java.util.ArrayList;

public class FeeVO {
	/**
	 * Null until set; the getter returns this same list, not a copy.
	 */
	private ArrayList<ChargesItem> charges;
	private String regionName;
	private String buildingName;
	private String roomName;

	public String getBuildingName() {
		return buildingName;
	}

	public ArrayList<ChargesItem> getCharges() {
		return charges;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public void setCharges(ArrayList<ChargesItem> charges) {
		this.charges = charges;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
}
