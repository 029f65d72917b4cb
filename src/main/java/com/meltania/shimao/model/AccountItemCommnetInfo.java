/*
 * Holds one comment record as thirteen String properties, each read and written only through its
 * own getter and setter with no validation, conversion or cross-field checks. Times, IDs and the
 * star level all stay as text, so any parsing or comparison happens in the caller. The class does
 * not implement Serializable, unlike several sibling models, so it cannot be written with Java
 * object serialization.
 */
package com.meltania.shimao.model;

/**
 * Only the implicit default constructor exists, so a fresh instance has every field null until its
 * setter is called.
 */
public class AccountItemCommnetInfo {
	/**
	 * The append* fields and the init* fields form two parallel groups of four; each setter
	 * assigns only its own field, so clearing a comment does not clear its time or reply.
	 */
	private String appendComment;
	private String appendCommentTime;
	private String appendReply;
	private String appendReplyTime;
	private String buyTime;
	private String commentAccountName;
	private String initComment;
	private String initCommentTime;
	private String initReply;
	private String initReplyTime;
	private String itemCommentId;
	private String itemNum;
	/**
	 * Stored as a String, not a number; no range is enforced, so a value like "5" or "" passes
	 * through unchanged.
	 */
	private String starLevel;
	public String getAppendComment() {
		return appendComment;
	}
	public String getAppendCommentTime() {
		return appendCommentTime;
	}
	public String getAppendReply() {
		return appendReply;
	}
	public String getAppendReplyTime() {
		return appendReplyTime;
	}
	public String getBuyTime() {
		return buyTime;
	}
	public String getCommentAccountName() {
		return commentAccountName;
	}
	public String getInitComment() {
		return initComment;
	}
	public String getInitCommentTime() {
		return initCommentTime;
	}
	public String getInitReply() {
		return initReply;
	}
	public String getInitReplyTime() {
		return initReplyTime;
	}
	public String getItemCommentId() {
		return itemCommentId;
	}
	public String getItemNum() {
		return itemNum;
	}
	public String getStarLevel() {
		return starLevel;
	}
	public void setAppendComment(String appendComment) {
		this.appendComment = appendComment;
	}
	public void setAppendCommentTime(String appendCommentTime) {
		this.appendCommentTime = appendCommentTime;
	}
	public void setAppendReply(String appendReply) {
		this.appendReply = appendReply;
	}
	public void setAppendReplyTime(String appendReplyTime) {
		this.appendReplyTime = appendReplyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}
	public void setCommentAccountName(String commentAccountName) {
		this.commentAccountName = commentAccountName;
	}
	public void setInitComment(String initComment) {
		this.initComment = initComment;
	}
	public void setInitCommentTime(String initCommentTime) {
		this.initCommentTime = initCommentTime;
	}
	public void setInitReply(String initReply) {
		this.initReply = initReply;
	}
	public void setInitReplyTime(String initReplyTime) {
		this.initReplyTime = initReplyTime;
	}
	public void setItemCommentId(String itemCommentId) {
		this.itemCommentId = itemCommentId;
	}
	public void setItemNum(String itemNum) {
		this.itemNum = itemNum;
	}
	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}
	
	

}
