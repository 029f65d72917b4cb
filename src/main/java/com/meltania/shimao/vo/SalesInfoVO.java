/*
 * One sales info entry with id, title, detail, photo and creation time, all kept as Strings with
 * no parsing.
 */
package com.meltania.shimao.vo;

public class SalesInfoVO {

	/**
	 * Spelled creatTime, and the getter and setter follow it, so name-based mapping must use that
	 * spelling.
	 */
	private String creatTime;
	private String detail;
	private String photo;
	private String salesInfoId;
	private String title;

	public String getCreatTime() {
		return creatTime;
	}

	public String getDetail() {
		return detail;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSalesInfoId() {
		return salesInfoId;
	}

	public String getTitle() {
		return title;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSalesInfoId(String salesInfoId) {
		this.salesInfoId = salesInfoId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
