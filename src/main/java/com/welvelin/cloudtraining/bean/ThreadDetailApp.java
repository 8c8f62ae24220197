/*
 * Holds one record of seven String fields, an Integer thdstatus and a list of nested Joinperson
 * entries, all marked @JsonKey. Both the outer class and Joinperson implement Serializable, so the
 * whole object, list included, can go through Java serialization as long as the list
 * implementation itself is serializable.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

public class ThreadDetailApp implements Serializable{
	@JsonKey
	private String threadinfoid;
	@JsonKey
	private String tdtitle;
	/**
	 * An Integer wrapper, so it is null until set, and unboxing it to an int then throws
	 * NullPointerException.
	 */
	@JsonKey
	private Integer thdstatus;
	@JsonKey
	private String createuser;
	@JsonKey
	private String createusername;
	@JsonKey
	private String accnoName;
	/**
	 * Stays null until setJoinperson runs; getJoinperson returns the stored list itself, so edits
	 * made through it change this object.
	 */
	@JsonKey
	private List<Joinperson> joinperson;
	@JsonKey
	private String createtime;
	@JsonKey
	private String thdkdname;

	public String getThreadinfoid() {
		return threadinfoid;
	}

	public void setThreadinfoid(String threadinfoid) {
		this.threadinfoid = threadinfoid;
	}

	public String getTdtitle() {
		return tdtitle;
	}

	public void setTdtitle(String tdtitle) {
		this.tdtitle = tdtitle;
	}

	public Integer getThdstatus() {
		return thdstatus;
	}

	public void setThdstatus(Integer thdstatus) {
		this.thdstatus = thdstatus;
	}

	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public String getCreateusername() {
		return createusername;
	}

	public void setCreateusername(String createusername) {
		this.createusername = createusername;
	}

	public String getAccnoName() {
		return accnoName;
	}

	public void setAccnoName(String accnoName) {
		this.accnoName = accnoName;
	}

	public List<Joinperson> getJoinperson() {
		return joinperson;
	}

	public void setJoinperson(List<Joinperson> joinperson) {
		this.joinperson = joinperson;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getThdkdname() {
		return thdkdname;
	}

	public void setThdkdname(String thdkdname) {
		this.thdkdname = thdkdname;
	}

	/**
	 * Prints values unquoted; the joinperson part renders each entry through Joinperson.toString.
	 */
	@Override
	public String toString() {
		return "ThreadDetailApp{" +
				"threadinfoid=" + threadinfoid +
				"tdtitle=" + tdtitle +
				"thdstatus=" + thdstatus +
				"createuser=" + createuser +
				"createusername=" + createusername +
				"accnoName=" + accnoName +
				",joinperson=" + joinperson +
				"createtime=" + createtime +
				"thdkdname=" + thdkdname +
				'}';
	}

	/**
	 * Static nested and Serializable, holding two String fields with plain accessors, so entries
	 * can be built without an enclosing ThreadDetailApp.
	 */
	public static class Joinperson implements Serializable{
		@JsonKey
		private String accno;
		@JsonKey
		private String memname;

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

		@Override
		public String toString() {
			return "Joinperson{" +
					"," +
					"accno=" + accno +
					",memname=" + memname +
					'}';
		}
	}
}
