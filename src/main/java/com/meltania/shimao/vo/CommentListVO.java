/*
 * Wraps a list of AccountItemCommnetInfo entries; the field is null until setCommentList runs, and
 * the getter returns that same list.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.AccountItemCommnetInfo;

import java.util.ArrayList;

public class CommentListVO {
	private ArrayList<AccountItemCommnetInfo> commentList;

	public ArrayList<AccountItemCommnetInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList<AccountItemCommnetInfo> commentList) {
		this.commentList = commentList;
	}

}
