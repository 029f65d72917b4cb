package com.meltania.shimao.vo;

/**
 * The unread property message count, an integer string.
 */
public class MessageCountVO {
	private String messageCount;

	public String getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}

}
