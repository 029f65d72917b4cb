/*
 * Middle level of the region tree: one named building and its RoomItem list, held in the buildings
 * list of RegionsItemVO.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.RoomItem;

import java.util.ArrayList;

public class BuildingItemVO {

	private String buildingName;
	/**
	 * The getter returns this same list, so a caller that adds rooms changes this object.
	 */
	private ArrayList<RoomItem> rooms;

	public String getBuildingName() {
		return buildingName;
	}

	public ArrayList<RoomItem> getRooms() {
		return rooms;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public void setRooms(ArrayList<RoomItem> rooms) {
		this.rooms = rooms;
	}

}
