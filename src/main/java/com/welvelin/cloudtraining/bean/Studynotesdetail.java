/*
 * Holds one record of eleven @JsonKey fields, ten of them String and openstatus a Boolean. Each
 * field has a plain getter and setter that store and return the value unchanged, and toString
 * lists every field, quoting the Strings and printing openstatus bare.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class Studynotesdetail {
	@JsonKey
	private String noteid;
	@JsonKey
	private String accno;
	@JsonKey
	private String classid;
	@JsonKey
	private String cusid;
	@JsonKey
	private String cuswareid;
	@JsonKey
	private String notetitle;
	@JsonKey
	private String notetype;
	@JsonKey
	private String notetypename;
	/**
	 * A Boolean wrapper rather than boolean, so it is null until set, and unboxing getOpenstatus()
	 * into a boolean then throws NullPointerException. The Studynotes entries in Studynoteslist
	 * hold openstatus as a String instead.
	 */
	@JsonKey
	private Boolean openstatus;
	@JsonKey
	private String notebody;
	@JsonKey
	private String notedate;

	public String getNoteid() {
		return noteid;
	}

	public void setNoteid(String noteid) {
		this.noteid = noteid;
	}

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getCusid() {
		return cusid;
	}

	public void setCusid(String cusid) {
		this.cusid = cusid;
	}

	public String getCuswareid() {
		return cuswareid;
	}

	public void setCuswareid(String cuswareid) {
		this.cuswareid = cuswareid;
	}

	public String getNotetitle() {
		return notetitle;
	}

	public void setNotetitle(String notetitle) {
		this.notetitle = notetitle;
	}

	public String getNotetype() {
		return notetype;
	}

	public void setNotetype(String notetype) {
		this.notetype = notetype;
	}

	public String getNotetypename() {
		return notetypename;
	}

	public void setNotetypename(String notetypename) {
		this.notetypename = notetypename;
	}

	public String getNotebody() {
		return notebody;
	}

	public void setNotebody(String notebody) {
		this.notebody = notebody;
	}

	public Boolean getOpenstatus() {
		return openstatus;
	}

	public void setOpenstatus(Boolean openstatus) {
		this.openstatus = openstatus;
	}

	public String getNotedate() {
		return notedate;
	}

	public void setNotedate(String notedate) {
		this.notedate = notedate;
	}

	/**
	 * Lists notebody before openstatus, which differs from the declaration order; openstatus
	 * prints without quotes, so it shows as true, false or null.
	 */
	@Override
	public String toString() {
		return "Studynotesdetail{" +
				"noteid='" + noteid + '\'' +
				", accno='" + accno + '\'' +
				", classid='" + classid + '\'' +
				", cusid='" + cusid + '\'' +
				", cuswareid='" + cuswareid + '\'' +
				", notetitle='" + notetitle + '\'' +
				", notetype='" + notetype + '\'' +
				", notetypename='" + notetypename + '\'' +
				", notebody='" + notebody + '\'' +
				", openstatus=" + openstatus +
				", notedate='" + notedate + '\'' +
				'}';
	}
}
