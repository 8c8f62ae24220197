/*
 * Stores an unread-message count as an xUtils DbModel that is also Serializable, recording a row
 * id, the local account number, another account number and a group id alongside the count. The
 * class only holds these values.
 */
package com.welvelin.cloudtraining.im.persist.bean;

import com.lidroid.xutils.db.table.DbModel;

import java.io.Serializable;

/**
 * 未读消息数
 */
public class ImUnReadCount extends DbModel implements Serializable {
	private int id;
	private String myAccno;
	private String otherAccno;
	private String groupId;
	/**
	 * Starts at 0 rather than being left unset, so a fresh record reads as no unread messages.
	 */
	private int noread = 0;

	@Override
	public String toString() {
		return "ImUnReadCount{" +
				"id=" + id +
				", myAccno='" + myAccno + '\'' +
				", otherAccno='" + otherAccno + '\'' +
				", groupId='" + groupId + '\'' +
				", noread=" + noread +
				'}';
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMyAccno() {
		return myAccno;
	}

	public void setMyAccno(String myAccno) {
		this.myAccno = myAccno;
	}

	public String getOtherAccno() {
		return otherAccno;
	}

	public void setOtherAccno(String otherAccno) {
		this.otherAccno = otherAccno;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getNoread() {
		return noread;
	}

	public void setNoread(int noread) {
		this.noread = noread;
	}
}
