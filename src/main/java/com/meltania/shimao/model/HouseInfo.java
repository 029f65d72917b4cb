/*
 * Describes one room's location as seven String fields, reachable through plain accessors and
 * serializable with Java serialization. The reneInfo and room ID/name pairs are set independently,
 * with no check that each name matches its ID, so a caller changing an ID should set the matching
 * name too.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class HouseInfo implements Serializable{
	private static final long serialVersionUID = 1L;
private String buildingName;
/**
 * Free text with no format enforced here.
 */
private String mark;
private String regionName;
private String reneInfoId;
private String reneInfoName;
private String roomId;
private String roomName;
public String getBuildingName() {
	return buildingName;
}
public String getMark() {
	return mark;
}
public String getRegionName() {
	return regionName;
}
public String getReneInfoId() {
	return reneInfoId;
}
public String getReneInfoName() {
	return reneInfoName;
}
public String getRoomId() {
	return roomId;
}
public String getRoomName() {
	return roomName;
}
public void setBuildingName(String buildingName) {
	this.buildingName = buildingName;
}
public void setMark(String mark) {
	this.mark = mark;
}
public void setRegionName(String regionName) {
	this.regionName = regionName;
}
public void setReneInfoId(String reneInfoId) {
	this.reneInfoId = reneInfoId;
}
public void setReneInfoName(String reneInfoName) {
	this.reneInfoName = reneInfoName;
}
public void setRoomId(String roomId) {
	this.roomId = roomId;
}
public void setRoomName(String roomName) {
	this.roomName = roomName;
}

}
