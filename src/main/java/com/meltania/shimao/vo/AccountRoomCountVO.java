package com.meltania.shimao.vo;

import java.io.Serializable;

/**
 * How many rooms the account has bound.
 */
public class AccountRoomCountVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String roomCount;

	public String getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

}
