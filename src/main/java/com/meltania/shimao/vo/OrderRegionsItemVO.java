/*
 * One room's charges inside an order, labelled by region, building and room names and held in the
 * regions list of OrderDetailVO; it is Serializable so that parent can serialize.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.ChargesItem;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderRegionsItemVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String regionName;
	private String buildingName;
	private String roomName;
	private ArrayList<ChargesItem> charges;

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

	@Override
	public String toString() {
		// Prints each field in declaration order; charges goes through ArrayList's toString, which
		// calls each ChargesItem's toString, and null fields appear as the text null.
		return "OrderRegionsItemVO [regionName=" + regionName + ", buildingName=" + buildingName + ", roomName=" + roomName
				+ ", charges=" + charges + "]";
	}

}
