/*
 * Maps one chat user row through the xUtils DbModel base as a plain bean with no logic.
 */
package com.welvelin.cloudtraining.im.persist.bean;

import com.lidroid.xutils.db.table.DbModel;

import java.io.Serializable;

/**
 * 聊天用户信息: one row per account, with the nick name and head image shown in the chat.
 */
public class ImUserInfo extends DbModel implements Serializable {
	/**
	 * Row id; also used as the id of this user's notification.
	 */
	private int id;
	/**
	 * The lookup key. ImDbUtil keeps one row per accno and updates only nickName and headImg, so
	 * isGotHistory survives a save.
	 */
	private String accno;
	private String nickName;
	private String headImg;
	/**
	 * 1 once the chat history was fetched from the server; the column that the version 6 upgrade
	 * adds.
	 */
	private int isGotHistory;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getIsGotHistory() {
		return isGotHistory;
	}

	public void setIsGotHistory(int isGotHistory) {
		this.isGotHistory = isGotHistory;
	}
}
