/*
 * Holds a list result made of three Integer fields (totalrows, totalpage, page), a String rows,
 * and a list of nested Studynotes records, all marked @JsonKey. The accessors store and return
 * values unchanged, with no checks. toString prints the top-level fields and then the list, whose
 * entries render through Studynotes.toString.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class Studynoteslist {

	/**
	 * These three are Integer wrappers, so each is null until set, and unboxing one into an int
	 * before then throws NullPointerException.
	 */
	@JsonKey
	private Integer totalrows;
	@JsonKey
	private Integer totalpage;
	@JsonKey
	private Integer page;
	/**
	 * Unlike the three fields above it, rows is a String, so comparing it with them needs a parse.
	 */
	@JsonKey
	private String rows;
	@JsonKey
	private List<Studynotes> list;


	public Integer getTotalrows() {
		return totalrows;
	}

	public void setTotalrows(Integer totalrows) {
		this.totalrows = totalrows;
	}

	public Integer getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(Integer totalpage) {
		this.totalpage = totalpage;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public List<Studynotes> getList() {
		return list;
	}

	public void setList(List<Studynotes> list) {
		this.list = list;
	}

	/**
	 * Top-level values print unquoted; the list part calls toString on each Studynotes entry.
	 */
	@Override
	public String toString() {
		return "Studynoteslist{" +
				"totalrows=" + totalrows +
				"totalpage=" + totalpage +
				"page=" + page +
				"rows=" + rows +
				",list=" + list +
				'}';
	}

	/**
	 * Static nested record with seven String fields. openstatus is a String here, while
	 * Studynotesdetail keeps the same name as a Boolean, so moving a value between the two needs a
	 * conversion.
	 */
	public static class Studynotes {
		@JsonKey
		private String noteid;
		@JsonKey
		private String courseid;
		@JsonKey
		private String cswno;
		@JsonKey
		private String cuswareid;
		@JsonKey
		private String notebody;
		@JsonKey
		private String openstatus;
		@JsonKey
		private String notedate;

		public String getNoteid() {
			return noteid;
		}

		public void setNoteid(String noteid) {
			this.noteid = noteid;
		}

		public String getCourseid() {
			return courseid;
		}

		public void setCourseid(String courseid) {
			this.courseid = courseid;
		}

		public String getCswno() {
			return cswno;
		}

		public void setCswno(String cswno) {
			this.cswno = cswno;
		}

		public String getCuswareid() {
			return cuswareid;
		}

		public void setCuswareid(String cuswareid) {
			this.cuswareid = cuswareid;
		}

		public String getNotebody() {
			return notebody;
		}

		public void setNotebody(String notebody) {
			this.notebody = notebody;
		}

		public String getOpenstatus() {
			return openstatus;
		}

		public void setOpenstatus(String openstatus) {
			this.openstatus = openstatus;
		}

		public String getNotedate() {
			return notedate;
		}

		public void setNotedate(String notedate) {
			this.notedate = notedate;
		}

		@Override
		public String toString() {
			return "Studynotes{" +
					"noteid='" + noteid + '\'' +
					", courseid='" + courseid + '\'' +
					", cswno='" + cswno + '\'' +
					", cuswareid='" + cuswareid + '\'' +
					", notebody='" + notebody + '\'' +
					", openstatus='" + openstatus + '\'' +
					", notedate='" + notedate + '\'' +
					'}';
		}
	}
}
