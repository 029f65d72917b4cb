/*
 * Wraps one page of feedback messages as a list; the list is null until set.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.MessageItem;
import java.util.ArrayList;

/**
 * One page of the feedback thread.
 */
public class MessageVO {
	private ArrayList<MessageItem> messages;

	public ArrayList<MessageItem> getMessages() {
		return messages;
	}

	public void setMessages(ArrayList<MessageItem> messages) {
		this.messages = messages;
	}

}
