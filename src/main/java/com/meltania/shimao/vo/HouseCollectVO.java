/*
 * Pairs a list of HouseItem with a housingCount String; nothing ties the count to the list size,
 * so the two can differ.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.HouseItem;

import java.util.ArrayList;

public class HouseCollectVO {
	private String housingCount;
	private ArrayList<HouseItem> housingList;

	public String getHousingCount() {
		return housingCount;
	}

	public ArrayList<HouseItem> getHousingList() {
		return housingList;
	}

	public void setHousingCount(String housingCount) {
		this.housingCount = housingCount;
	}

	public void setHousingList(ArrayList<HouseItem> housingList) {
		this.housingList = housingList;
	}

}
