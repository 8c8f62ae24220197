/*
 * Holds the details of one notice as sixteen string fields, each annotated with @JsonKey and
 * exposed through a plain getter and setter. There is no list or paging wrapper, so one instance
 * stands for a single notice.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Does not implement Serializable, unlike GetMyExam, so it cannot be put into an Intent or Bundle
 * as a Serializable extra.
 */
public class GetNoticeDetail {
	@JsonKey
	private String noticeid;
	@JsonKey
	private String orgid;
	@JsonKey
	private String gpid;
	@JsonKey
	private String classid;
	@JsonKey
	private String industryno;
	/**
	 * noticetype and noticetypename, like ntstatus and ntstatusname, are separate strings. No code
	 * here derives one from the other, so setting one leaves the other unchanged.
	 */
	@JsonKey
	private String noticetype;
	@JsonKey
	private String noticetypename;
	@JsonKey
	private String nttitle;
	@JsonKey
	private String ntbody;
	@JsonKey
	private String ntattach;
	/**
	 * ntdate is kept as text, so any date comparison or sorting by date needs the value parsed
	 * first.
	 */
	@JsonKey
	private String ntdate;
	@JsonKey
	private String ntstatus;
	@JsonKey
	private String ntstatusname;
	@JsonKey
	private String queries;
	@JsonKey
	private String sortby;
	@JsonKey
	private String createuser;

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getGpid() {
		return gpid;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getIndustryno() {
		return industryno;
	}

	public void setIndustryno(String industryno) {
		this.industryno = industryno;
	}

	public String getNoticetype() {
		return noticetype;
	}

	public void setNoticetype(String noticetype) {
		this.noticetype = noticetype;
	}

	public String getNoticetypename() {
		return noticetypename;
	}

	public void setNoticetypename(String noticetypename) {
		this.noticetypename = noticetypename;
	}

	public String getNttitle() {
		return nttitle;
	}

	public void setNttitle(String nttitle) {
		this.nttitle = nttitle;
	}

	public String getNtbody() {
		return ntbody;
	}

	public void setNtbody(String ntbody) {
		this.ntbody = ntbody;
	}

	public String getNtattach() {
		return ntattach;
	}

	public void setNtattach(String ntattach) {
		this.ntattach = ntattach;
	}

	public String getNtdate() {
		return ntdate;
	}

	public void setNtdate(String ntdate) {
		this.ntdate = ntdate;
	}

	public String getNtstatus() {
		return ntstatus;
	}

	public void setNtstatus(String ntstatus) {
		this.ntstatus = ntstatus;
	}

	public String getNtstatusname() {
		return ntstatusname;
	}

	public void setNtstatusname(String ntstatusname) {
		this.ntstatusname = ntstatusname;
	}

	public String getQueries() {
		return queries;
	}

	public void setQueries(String queries) {
		this.queries = queries;
	}

	public String getSortby() {
		return sortby;
	}

	public void setSortby(String sortby) {
		this.sortby = sortby;
	}

	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	/**
	 * Joins pairs with no separators, so noticeid "7" and orgid "3" print as
	 * GetNoticeDetail{noticeid=7orgid=3...}. ntbody is printed in full, so a long body makes a
	 * long log line.
	 */
	@Override
	public String toString() {
		return "GetNoticeDetail{" +
				"noticeid=" + noticeid +
				"orgid=" + orgid +
				"gpid=" + gpid +
				"classid=" + classid +
				"industryno=" + industryno +
				"noticetype=" + noticetype +
				"noticetypename=" + noticetypename +
				"nttitle=" + nttitle +
				"ntbody=" + ntbody +
				"ntattach=" + ntattach +
				"ntdate=" + ntdate +
				"ntstatus=" + ntstatus +
				"ntstatusname=" + ntstatusname +
				"queries=" + queries +
				"sortby=" + sortby +
				"createuser=" + createuser +
				'}';
	}
}
