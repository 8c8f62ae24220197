/*
 * Pairs an id with a tag string, both @JsonKey fields with plain accessors; toString prints them
 * quoted, e.g. QueryCalendarTag{ctagid='7', ctag='A'}.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 功能：查询考场车空间实体<br/>
 */
public class QueryCalendarTag {

	@JsonKey
	private String ctagid;//考场车ID

	@JsonKey
	private String ctag;//考场车标签

	public String getCtagid() {
		return ctagid;
	}

	public void setCtagid(String ctagid) {
		this.ctagid = ctagid;
	}

	public String getCtag() {
		return ctag;
	}

	public void setCtag(String ctag) {
		this.ctag = ctag;
	}

	@Override
	public String toString() {
		return "QueryCalendarTag{" +
				"ctagid='" + ctagid + '\'' +
				", ctag='" + ctag + '\'' +
				'}';
	}


}
