/*
 * Maps one chat group row through the xUtils DbModel base as a plain bean with no logic of its
 * own.
 */
package com.welvelin.cloudtraining.im.persist.bean;

import com.lidroid.xutils.db.table.DbModel;

import java.io.Serializable;

/**
 * 群组信息. Serializable because it is handed to a fragment in its arguments.
 */
public class ImGroupInfo extends DbModel implements Serializable {
	/**
	 * The row id; lookups go by groupId instead.
	 */
	private int id;
	/**
	 * The key that ImDbUtil upserts on, which keeps one row per group id.
	 */
	private String groupId;
	private String name;
	private String creator;
	/**
	 * Member account numbers joined with "$".
	 */
	private String members;
	/**
	 * Overwritten on every upsert together with name, creator and members, while isGotHistory is
	 * left as it was.
	 */
	private long updateTime;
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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getIsGotHistory() {
		return isGotHistory;
	}

	public void setIsGotHistory(int isGotHistory) {
		this.isGotHistory = isGotHistory;
	}
}
