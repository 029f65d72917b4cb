/*
 * Holds three string fields, virtualInvlidityTime, virtualSerialNumber and virtualStatus, as a
 * serializable value object. Its getters and setters keep each value exactly as given, with no
 * parsing or checks, and null allowed.
 */
package com.meltania.shimao.vo;

import java.io.Serializable;

public class VirtualVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String virtualInvlidityTime;
	private String virtualSerialNumber;
	private String virtualStatus;

	public String getVirtualInvlidityTime() {
		return this.virtualInvlidityTime;
	}

	public String getVirtualSerialNumber() {
		return this.virtualSerialNumber;
	}

	public String getVirtualStatus() {
		return this.virtualStatus;
	}

	public void setVirtualInvlidityTime(String virtualInvlidityTime) {
		this.virtualInvlidityTime = virtualInvlidityTime;
	}

	public void setVirtualSerialNumber(String virtualSerialNumber) {
		this.virtualSerialNumber = virtualSerialNumber;
	}

	public void setVirtualStatus(String virtualStatus) {
		this.virtualStatus = virtualStatus;
	}
}
