/*
 * Holds one record of eight String fields, all marked @JsonKey, each with a getter and setter that
 * store and return the value unchanged.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class SubjectRepair {
	/**
	 * No field has an initial value, so each getter returns null until its setter runs.
	 */
	@JsonKey
	private String tpdlevel;
	@JsonKey
	private String tpd;
	@JsonKey
	private String tpid;
	@JsonKey
	private String tpddate;
	@JsonKey
	private String tpdbody;
	@JsonKey
	private String accno;
	@JsonKey
	private String memname;
	@JsonKey
	private String headimg;

	public String getTpd() {
		return tpd;
	}

	public void setTpd(String tpd) {
		this.tpd = tpd;
	}

	public String getTpid() {
		return tpid;
	}

	public void setTpid(String tpid) {
		this.tpid = tpid;
	}

	public String getTpdlevel() {
		return tpdlevel;
	}

	public void setTpdlevel(String tpdlevel) {
		this.tpdlevel = tpdlevel;
	}

	public String getTpddate() {
		return tpddate;
	}

	public void setTpddate(String tpddate) {
		this.tpddate = tpddate;
	}

	public String getTpdbody() {
		return tpdbody;
	}

	public void setTpdbody(String tpdbody) {
		this.tpdbody = tpdbody;
	}

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getMemname() {
		return memname;
	}

	public void setMemname(String memname) {
		this.memname = memname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	/**
	 * Prints values unquoted and in a different order from the field declarations, starting with
	 * tpd rather than tpdlevel; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "SubjectRepair{" +
				"tpd=" + tpd +
				"tpid=" + tpid +
				"tpdlevel=" + tpdlevel +
				"tpddate=" + tpddate +
				"tpdbody=" + tpdbody +
				"accno=" + accno +
				"memname=" + memname +
				"headimg=" + headimg +
				'}';
	}
}
