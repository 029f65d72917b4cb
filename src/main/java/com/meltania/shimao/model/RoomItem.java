/*
 * Holds one room as its id, its display name and a mark string, all plain strings with accessors
 * and no checks.
 */
package com.meltania.shimao.model;

/**
 * One room of a building in the loadAccountRoom tree.
 */
public class RoomItem {
	/**
	 * Free-text note on the room; null until set.
	 */
	private String mark;
	private String roomId;
	private String roomName;

	public String getMark() {
		return mark;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

}
