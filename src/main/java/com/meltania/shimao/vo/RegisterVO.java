/*
 * Result of a registration: the account id, a token, and the chosen room, given both by roomId and
 * by its region, building and room names. The fields are set one at a time, so nothing keeps
 * roomId consistent with the three names, and the caller must set them together.
 */
package com.meltania.shimao.vo;

public class RegisterVO {
	private String accountId;
	private String regionName;
	private String buildingName;
	private String roomId;
	private String roomName;
	private String token;
	public String getAccountId() {
		return accountId;
	}
	public String getBuildingName() {
		return buildingName;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getRoomId() {
		return roomId;
	}
	public String getRoomName() {
		return roomName;
	}
	public String getToken() {
		return token;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public void setToken(String token) {
		this.token = token;
	}

}
