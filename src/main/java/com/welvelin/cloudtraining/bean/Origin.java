/*
 * Carries the request header's Origin values: login key, requesting account number and name,
 * system code, version and description. Four getters turn a null field into an empty string, but
 * getSystemcode and getVersion return null when unset, and toString prints the raw fields, so
 * nulls show there as null.
 */
package com.welvelin.cloudtraining.bean;

/**
 * 功能：请求报文头Origin信息实体<br/>
 *
 */
public class Origin {

	private String loginkey;//登录key

	private String reqaccno;//请求账户手机号

	private String reqaccname;//请求账户名称

	private String systemcode;//系统代码

	private String version;//版本

	private String description;//描述

	/**
	 * A null key becomes "" so callers can build header text without null checks, while any string
	 * set through the setter, including "", comes back unchanged.
	 */
	public String getLoginkey() {
		return loginkey ==null?"":loginkey;
	}

	public void setLoginkey(String loginkey) {
		this.loginkey = loginkey;
	}

	public String getReqaccno() {
		return reqaccno==null?"":reqaccno;
	}

	public void setReqaccno(String reqaccno) {
		this.reqaccno = reqaccno;
	}

	public String getReqaccname() {
		return reqaccname==null?"":reqaccname;
	}

	public void setReqaccname(String reqaccname) {
		this.reqaccname = reqaccname;
	}

	public String getSystemcode() {
		return systemcode;
	}

	public void setSystemcode(String systemcode) {
		this.systemcode = systemcode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description==null?"":description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "Origin{" +
				"loginkey='" + loginkey + '\'' +
				", reqaccno='" + reqaccno + '\'' +
				", reqaccname='" + reqaccname + '\'' +
				", systemcode='" + systemcode + '\'' +
				", version='" + version + '\'' +
				", description='" + description + '\'' +
				'}';
	}
}
