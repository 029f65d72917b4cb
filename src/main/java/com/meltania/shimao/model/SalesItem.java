/*
 * Holds one listing's id and title as plain strings, with no checks on either value.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class SalesItem implements Serializable{
	/**
	 * A fixed serialVersionUID keeps stored forms readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private String salesInfoId; // 广告ID
	private String title; // 广告标题

	public String getSalesInfoId() {
		return salesInfoId;
	}

	public String getTitle() {
		return title;
	}

	public void setSalesInfoId(String salesInfoId) {
		this.salesInfoId = salesInfoId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
