/*
 * Holds one message record as six String fields with plain accessors and Java serialization
 * support; no field is validated or derived from another.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class InBoxItem implements Serializable{
	/**
	 * Explicit version ID keeps serialized messages loadable across rebuilds.
	 */
	private static final long serialVersionUID = 1L;
	private String propertyMessageId;
	private String title;
	private String createTime;
	private String adminName;
	/**
	 * A String, not a boolean: the read state is whatever text was last set, and nothing here
	 * changes it when detail is read.
	 */
	private String readed;
	private String detail;
	public String getAdminName() {
		return adminName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDetail() {
		return detail;
	}
	public String getPropertyMessageId() {
		return propertyMessageId;
	}
	public String getReaded() {
		return readed;
	}
	public String getTitle() {
		return title;
	}
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setPropertyMessageId(String propertyMessageId) {
		this.propertyMessageId = propertyMessageId;
	}
	public void setReaded(String readed) {
		this.readed = readed;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
