/*
 * Holds one housing listing as fourteen String fields behind plain accessors, with Java
 * serialization support. Area, price, rent and floor interval are all text, so sorting or
 * filtering by them requires parsing in the caller. The three medium contact fields are
 * independent, so any of them may be null while the others are set.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class HouseItem implements Serializable{
	/**
	 * Explicit version ID; changing it breaks reading instances serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String housingId;
	private String area;
	private String floorInterval;
	private String title;
	private String housingModel;
	private String mainImg;
	/**
	 * monthlyRent and housingPrice are separate strings; setting one leaves the other untouched,
	 * so a listing can carry both, either or neither.
	 */
	private String monthlyRent;
	/**
	 * Kept as text with no date parsing or format check here.
	 */
	private String showTime;
	private String intro;
	/**
	 * A String flag, not a boolean, so comparisons must match its exact text.
	 */
	private String isCollect;
	private String mediumContactName;
	private String mediumContactMobile;
	private String mediumContactTelephone;
	private String housingPrice;
	public String getArea() {
		return area;
	}
	public String getFloorInterval() {
		return floorInterval;
	}
	public String getHousingId() {
		return housingId;
	}
	public String getHousingModel() {
		return housingModel;
	}
	public String getHousingPrice() {
		return housingPrice;
	}
	public String getIntro() {
		return intro;
	}
	public String getIsCollect() {
		return isCollect;
	}
	public String getMainImg() {
		return mainImg;
	}
	public String getMediumContactMobile() {
		return mediumContactMobile;
	}
	public String getMediumContactName() {
		return mediumContactName;
	}
	public String getMediumContactTelephone() {
		return mediumContactTelephone;
	}
	public String getMonthlyRent() {
		return monthlyRent;
	}
	public String getShowTime() {
		return showTime;
	}
	public String getTitle() {
		return title;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setFloorInterval(String floorInterval) {
		this.floorInterval = floorInterval;
	}
	public void setHousingId(String housingId) {
		this.housingId = housingId;
	}
	public void setHousingModel(String housingModel) {
		this.housingModel = housingModel;
	}
	public void setHousingPrice(String housingPrice) {
		this.housingPrice = housingPrice;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}
	public void setMediumContactMobile(String mediumContactMobile) {
		this.mediumContactMobile = mediumContactMobile;
	}
	public void setMediumContactName(String mediumContactName) {
		this.mediumContactName = mediumContactName;
	}
	public void setMediumContactTelephone(String mediumContactTelephone) {
		this.mediumContactTelephone = mediumContactTelephone;
	}
	public void setMonthlyRent(String monthlyRent) {
		this.monthlyRent = monthlyRent;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
