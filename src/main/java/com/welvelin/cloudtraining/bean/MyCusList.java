/*
 * Holds one record as eighteen string fields, all marked @JsonKey, each read and written through a
 * plain getter and setter with no checks. Every value is kept as text, including ones that read
 * like flags or counts, so callers must parse them before comparing or doing arithmetic. Fifteen
 * fields start as null, and study_progress, loaded and hasquestions start with string defaults.
 * The class is Serializable and all its fields are Strings, so an instance can be written out
 * whole.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class MyCusList implements Serializable{
	@JsonKey
	private String cusid;
	@JsonKey
	private String orgid;
	@JsonKey
	private String orgname;
	@JsonKey
	private String industryno;
	@JsonKey
	private String custitle;
	@JsonKey
	private String cuspicinfo;
	@JsonKey
	private String custype;
	@JsonKey
	private String cusnote;
	@JsonKey
	private String cusdescs;
	@JsonKey
	private String cusdispops;
	@JsonKey
	private String feeamt;
	@JsonKey
	private String opentype;
	@JsonKey
	private String cusvuserlist;
	@JsonKey
	private String cusstatus;
	@JsonKey
	private String isdelete;
	/**
	 * Starts as the text "0" rather than null, so getStudy_progress returns "0" until a setter or
	 * other writer replaces it.
	 */
	@JsonKey
	private String study_progress = "0";
	/**
	 * Held as the text "false", not a boolean, so callers test it with equals on the string;
	 * toString leaves it out.
	 */
	@JsonKey
	private String loaded="false";
	/**
	 * Starts as the text "0" like study_progress, and toString leaves it out.
	 */
	@JsonKey
	private String hasquestions = "0";

	public void setLoaded(String loaded) {
		this.loaded = loaded;
	}

	public String getLoaded() {
		return loaded;
	}

	public String getCusid() {
		return cusid;
	}

	public void setCusid(String cusid) {
		this.cusid = cusid;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getIndustryno() {
		return industryno;
	}

	public void setIndustryno(String industryno) {
		this.industryno = industryno;
	}

	public String getCustitle() {
		return custitle;
	}

	public void setCustitle(String custitle) {
		this.custitle = custitle;
	}

	public String getCuspicinfo() {
		return cuspicinfo;
	}

	public void setCuspicinfo(String cuspicinfo) {
		this.cuspicinfo = cuspicinfo;
	}

	public String getCustype() {
		return custype;
	}

	public void setCustype(String custype) {
		this.custype = custype;
	}

	public String getCusnote() {
		return cusnote;
	}

	public void setCusnote(String cusnote) {
		this.cusnote = cusnote;
	}

	public String getCusdescs() {
		return cusdescs;
	}

	public void setCusdescs(String cusdescs) {
		this.cusdescs = cusdescs;
	}

	public String getCusdispops() {
		return cusdispops;
	}

	public void setCusdispops(String cusdispops) {
		this.cusdispops = cusdispops;
	}

	public String getFeeamt() {
		return feeamt;
	}

	public void setFeeamt(String feeamt) {
		this.feeamt = feeamt;
	}

	public String getOpentype() {
		return opentype;
	}

	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}

	public String getCusvuserlist() {
		return cusvuserlist;
	}

	public void setCusvuserlist(String cusvuserlist) {
		this.cusvuserlist = cusvuserlist;
	}

	public String getCusstatus() {
		return cusstatus;
	}

	public void setCusstatus(String cusstatus) {
		this.cusstatus = cusstatus;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getStudy_progress() {
		return study_progress;
	}

	/**
	 * Accepts any string, including null, which replaces the "0" default.
	 */
	public void setStudy_progress(String study_progress) {
		this.study_progress = study_progress;
	}

	

	/**
	 * Prints fifteen fields plus study_progress under the label studyprogress, leaving out loaded
	 * and hasquestions; a null field prints as 'null' inside the quotes, e.g. cusid='null'.
	 */
	@Override
	public String toString() {
		return "MyCusList{" +
				"cusid='" + cusid + '\'' +
				", orgid='" + orgid + '\'' +
				", orgname='" + orgname + '\'' +
				", industryno='" + industryno + '\'' +
				", custitle='" + custitle + '\'' +
				", cuspicinfo='" + cuspicinfo + '\'' +
				", custype='" + custype + '\'' +
				", cusnote='" + cusnote + '\'' +
				", cusdescs='" + cusdescs + '\'' +
				", cusdispops='" + cusdispops + '\'' +
				", feeamt='" + feeamt + '\'' +
				", opentype='" + opentype + '\'' +
				", cusvuserlist='" + cusvuserlist + '\'' +
				", cusstatus='" + cusstatus + '\'' +
				", isdelete='" + isdelete + '\'' +
				", studyprogress='" + study_progress + '\'' +
				'}';
	}

	public String getHasquestions() {
		return hasquestions;
	}

	/**
	 * Accepts any string, including null, which replaces the "0" default.
	 */
	public void setHasquestions(String hasquestions) {
		this.hasquestions = hasquestions;
	}
}
