/*
 * Pairs a housing model display string with its ID string behind plain accessors; both start null
 * and nothing is validated.
 */
package com.meltania.shimao.model;

public class ModeItem {
	private String housingModel;
	private String housingModelId;
	public String getHousingModel() {
		return housingModel;
	}
	public String getHousingModelId() {
		return housingModelId;
	}
	public void setHousingModel(String housingModel) {
		this.housingModel = housingModel;
	}
	public void setHousingModelId(String housingModelId) {
		this.housingModelId = housingModelId;
	}
	
	

}
