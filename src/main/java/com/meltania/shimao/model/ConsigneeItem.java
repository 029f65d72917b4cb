/*
 * Holds one consignee location as five String fields with plain accessors and Java serialization
 * support; nothing is validated, so a null or empty address is stored as given.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class ConsigneeItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String consigneeLocationId;
	private String consigneeLocationName;
	private String consigneeLocationAddress;
	public String getConsigneeLocationAddress() {
		return consigneeLocationAddress;
	}
	public String getConsigneeLocationId() {
		return consigneeLocationId;
	}

	public String getConsigneeLocationName() {
		return consigneeLocationName;
	}
	/**
	 * This getter and the next read fields declared further down; Java resolves fields anywhere in
	 * the class body, so their position does not matter.
	 */
	public String getConsigneeTelephone() {
		return consigneeTelephone;
	}
	public String getDefaultLocation() {
		return defaultLocation;
	}
	private String consigneeTelephone;
	/**
	 * Kept as text, not a boolean, so callers compare the string themselves.
	 */
	private String defaultLocation;
	public void setConsigneeLocationAddress(String consigneeLocationAddress) {
		this.consigneeLocationAddress = consigneeLocationAddress;
	}
	public void setConsigneeLocationId(String consigneeLocationId) {
		this.consigneeLocationId = consigneeLocationId;
	}
	public void setConsigneeLocationName(String consigneeLocationName) {
		this.consigneeLocationName = consigneeLocationName;
	}
	public void setConsigneeTelephone(String consigneeTelephone) {
		this.consigneeTelephone = consigneeTelephone;
	}
	public void setDefaultLocation(String defaultLocation) {
		this.defaultLocation = defaultLocation;
	}
	
	

}
