/*
 * Holds one entry of a queried list with an id, a display name and the id of the user who created
 * it, all stored as @JsonKey strings; toString prints each value in single quotes, with null shown
 * as 'null'.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 功能：查询考场车列表实体<br/>
 */
public class QueryCalendar {
	
	@JsonKey
	private String ckdid;//考场车ID
	
	@JsonKey
	private String ckdname;//考场车名称

	@JsonKey
	private String createuser;//发布考场车人ID
	
	public String getCkdname() {
		return ckdname;
	}

	public void setCkdname(String ckdname) {
		this.ckdname = ckdname;
	}

	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public String getCkdid() {
		return ckdid;
	}

	public void setCkdid(String ckdid) {
		this.ckdid = ckdid;
	}

	@Override
	public String toString() {
		return "QueryCalendar{" +
				"ckdid='" + ckdid + '\'' +
				", ckdname='" + ckdname + '\'' +
				", createuser='" + createuser + '\'' +
				'}';
	}
}
