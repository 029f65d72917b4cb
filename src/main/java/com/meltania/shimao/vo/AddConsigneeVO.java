/*
 * Serializable holder for one consignee location id, kept as a String with no parsing or checks,
 * and null until set.
 */
package com.meltania.shimao.vo;

import java.io.Serializable;

public class AddConsigneeVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String consigneeLocationId;

	public String getConsigneeLocationId() {
		return consigneeLocationId;
	}

	public void setConsigneeLocationId(String consigneeLocationId) {
		this.consigneeLocationId = consigneeLocationId;
	}

}
