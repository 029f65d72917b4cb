/*
 * One named region and its BuildingItemVO list, sitting between the regions of AccountRoomVO and
 * each building's rooms.
 */
package com.meltania.shimao.vo;

import java.util.ArrayList;

public class RegionsItemVO {

	private String regionName;
	/**
	 * Null until set; the getter returns this list, not a copy.
	 */
	private ArrayList<BuildingItemVO> buildings;

	public ArrayList<BuildingItemVO> getBuildings() {
		return buildings;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setBuildings(ArrayList<BuildingItemVO> buildings) {
		this.buildings = buildings;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

}
