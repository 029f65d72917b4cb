/*
 * Wraps the InBoxItem messageList; it is null, not empty, until set, and the getter returns the
 * stored list.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.InBoxItem;

import java.util.ArrayList;

public class InBoxVO {

	private ArrayList<InBoxItem> messageList;

	public ArrayList<InBoxItem> getMessageList() {
		return messageList;
	}

	public void setMessageList(ArrayList<InBoxItem> messageList) {
		this.messageList = messageList;
	}

}
