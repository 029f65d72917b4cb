/*
 * Holds one feedback message as two strings, its creation time and its text, set and read through
 * plain accessors.
 */
package com.meltania.shimao.model;

/**
 * One feedback message.
 */
public class MessageItem {
	private String createTime;
	private String detail;

	public String getCreateTime() {
		return createTime;
	}

	public String getDetail() {
		return detail;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
