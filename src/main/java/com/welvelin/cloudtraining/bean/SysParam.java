/*
 * Holds one record of six String fields, all marked @JsonKey, each with a getter and setter that
 * store and return the value unchanged.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class SysParam {
	/**
	 * No field has a default, so each getter returns null until its setter runs.
	 */
	@JsonKey
	private String sysparamid;
	@JsonKey
	private String sysparamcode;
	@JsonKey
	private String sysparamname;
	@JsonKey
	private String remark;
	@JsonKey
	private String sysparamvalue;
	@JsonKey
	private String status;

	public String getSysparamid() {
		return sysparamid;
	}

	public void setSysparamid(String sysparamid) {
		this.sysparamid = sysparamid;
	}

	public String getSysparamcode() {
		return sysparamcode;
	}

	public void setSysparamcode(String sysparamcode) {
		this.sysparamcode = sysparamcode;
	}

	public String getSysparamname() {
		return sysparamname;
	}

	public void setSysparamname(String sysparamname) {
		this.sysparamname = sysparamname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSysparamvalue() {
		return sysparamvalue;
	}

	public void setSysparamvalue(String sysparamvalue) {
		this.sysparamvalue = sysparamvalue;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Prints every field in declaration order with each value in single quotes, so a null field
	 * shows as 'null'.
	 */
	@Override
	public String toString() {
		return "SysParam{" +
				"sysparamid='" + sysparamid + '\'' +
				", sysparamcode='" + sysparamcode + '\'' +
				", sysparamname='" + sysparamname + '\'' +
				", remark='" + remark + '\'' +
				", sysparamvalue='" + sysparamvalue + '\'' +
				", status='" + status + '\'' +
				'}';
	}
}
