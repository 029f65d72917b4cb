/*
 * Bundles five option lists into one object, one each for floor, housing area, housing model,
 * housing price and monthly rent. Each list is set and read on its own, and nothing links them or
 * checks their contents. The getters return the stored ArrayList itself, so a caller that edits a
 * returned list edits this object's state.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.AreaItem;
import com.meltania.shimao.model.FloorItem;
import com.meltania.shimao.model.ModeItem;
import com.meltania.shimao.model.PriceItem;
import com.meltania.shimao.model.RentItem;

import java.util.ArrayList;

public class ConditionsVO {

	/**
	 * A list that is never set stays null rather than empty, so readers must check for null before
	 * iterating.
	 */
	private ArrayList<FloorItem> floorIntervalList;
	private ArrayList<AreaItem> housingAreaIntervalList;
	private ArrayList<ModeItem> housingModelList;
	private ArrayList<PriceItem> housingPriceIntervalList;
	private ArrayList<RentItem> monthlyRentIntervalList;

	public ArrayList<FloorItem> getFloorIntervalList() {
		return floorIntervalList;
	}

	public ArrayList<AreaItem> getHousingAreaIntervalList() {
		return housingAreaIntervalList;
	}

	public ArrayList<ModeItem> getHousingModelList() {
		return housingModelList;
	}

	public ArrayList<PriceItem> getHousingPriceIntervalList() {
		return housingPriceIntervalList;
	}

	public ArrayList<RentItem> getMonthlyRentIntervalList() {
		return monthlyRentIntervalList;
	}

	public void setFloorIntervalList(ArrayList<FloorItem> floorIntervalList) {
		this.floorIntervalList = floorIntervalList;
	}

	public void setHousingAreaIntervalList(ArrayList<AreaItem> housingAreaIntervalList) {
		this.housingAreaIntervalList = housingAreaIntervalList;
	}

	public void setHousingModelList(ArrayList<ModeItem> housingModelList) {
		this.housingModelList = housingModelList;
	}

	public void setHousingPriceIntervalList(ArrayList<PriceItem> housingPriceIntervalList) {
		this.housingPriceIntervalList = housingPriceIntervalList;
	}

	public void setMonthlyRentIntervalList(ArrayList<RentItem> monthlyRentIntervalList) {
		this.monthlyRentIntervalList = monthlyRentIntervalList;
	}

}
