/*
 * Describes one merchant as ten String fields behind plain accessors, serializable with Java
 * serialization. Phone, mobile and address values are stored as given without format checks, and
 * title and alias are independent, so one may be set while the other stays null.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class MerchantItem implements Serializable{
	/**
	 * Explicit version ID; serialized merchants fail to load if it changes.
	 */
	private static final long serialVersionUID = 1L;
	private String merchantId;
	private String title;
	private String alias;
	/**
	 * mainLogo and mainPhoto are separate strings; setting one does not fill the other.
	 */
	private String mainLogo;
	private String mainPhoto;
	private String telephone;
	private String mobile;
	private String address;
	private String intro;
	private String contacts;
	public String getAddress() {
		return address;
	}
	public String getAlias() {
		return alias;
	}
	public String getContacts() {
		return contacts;
	}
	public String getIntro() {
		return intro;
	}
	public String getMainLogo() {
		return mainLogo;
	}
	public String getMainPhoto() {
		return mainPhoto;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public String getMobile() {
		return mobile;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getTitle() {
		return title;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setMainLogo(String mainLogo) {
		this.mainLogo = mainLogo;
	}
	public void setMainPhoto(String mainPhoto) {
		this.mainPhoto = mainPhoto;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

}
