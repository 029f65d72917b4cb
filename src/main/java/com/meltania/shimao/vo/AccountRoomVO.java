/*
 * Top of a three-level tree: regions hold buildings through RegionsItemVO, and buildings hold
 * rooms through BuildingItemVO.
 */
package com.meltania.shimao.vo;

import java.util.ArrayList;

public class AccountRoomVO {

	private ArrayList<RegionsItemVO> regions;

	public ArrayList<RegionsItemVO> getRegions() {
		return regions;
	}

	public void setRegions(ArrayList<RegionsItemVO> regions) {
		this.regions = regions;
	}

}
