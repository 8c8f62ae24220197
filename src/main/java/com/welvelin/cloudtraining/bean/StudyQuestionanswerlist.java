/*
 * Holds a three-level tree of plain data objects. The outer object keeps four String fields
 * (totalrows, totalpage, page, rows) and a list of StudyQuestionanswer entries, and each entry
 * carries its own String fields plus a list of QwBodyInfo entries. Every field carries the
 * @JsonKey annotation and has a getter and setter that store and return the reference as given,
 * with no checks, copies or defaults. The toString methods nest: the outer one prints the list,
 * which calls each entry's toString, so one call renders the whole tree.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class StudyQuestionanswerlist {
	
	/**
	 * Kept as a String like the other three top-level fields, so any numeric use needs parsing by
	 * the caller; Studynoteslist declares the same names as Integer, except rows.
	 */
	@JsonKey
	private String totalrows;
	@JsonKey
	private String totalpage;
	@JsonKey
	private String page;
	@JsonKey
	private String rows;
	/**
	 * Stays null until setList is called; getList returns the stored list itself, so changes made
	 * through it alter this object.
	 */
	@JsonKey
	private List<StudyQuestionanswer> list;

	public String getTotalrows() {
		return totalrows;
	}

	public void setTotalrows(String totalrows) {
		this.totalrows = totalrows;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public List<StudyQuestionanswer> getList() {
		return list;
	}

	public void setList(List<StudyQuestionanswer> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "StudyQuestionanswerlist{" +
				"totalrows='" + totalrows + '\'' +
				", totalpage='" + totalpage + '\'' +
				", page='" + page + '\'' +
				", rows='" + rows + '\'' +
				", list=" + list +
				'}';
	}

	/**
	 * Static nested, so instances need no enclosing StudyQuestionanswerlist and can be built on
	 * their own.
	 */
	public static class StudyQuestionanswer {
		@JsonKey
		private String qaid;
		@JsonKey
		private String cusid;
		@JsonKey
		private String qusaccno;
		@JsonKey
		private String memname;
		@JsonKey
		private String headimg;
		@JsonKey
		private String qustitle;
		@JsonKey
		private String quisopenj;
		@JsonKey
		private String qusdate;
		@JsonKey
		private String isask;
		/**
		 * The field name keeps its underscore, and the accessors follow it as getStd_qwbodyinfo
		 * and setStd_qwbodyinfo; renaming the field or the accessors alone splits that pairing.
		 */
		@JsonKey
		private List<QwBodyInfo> std_qwbodyinfo;

		public String getQaid() {
			return qaid;
		}

		public void setQaid(String qaid) {
			this.qaid = qaid;
		}

		public String getCusid() {
			return cusid;
		}

		public void setCusid(String cusid) {
			this.cusid = cusid;
		}

		public String getQusaccno() {
			return qusaccno;
		}

		public void setQusaccno(String qusaccno) {
			this.qusaccno = qusaccno;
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

		public String getQustitle() {
			return qustitle;
		}

		public void setQustitle(String qustitle) {
			this.qustitle = qustitle;
		}

		public String getQuisopenj() {
			return quisopenj;
		}

		public void setQuisopenj(String quisopenj) {
			this.quisopenj = quisopenj;
		}

		public String getQusdate() {
			return qusdate;
		}

		public void setQusdate(String qusdate) {
			this.qusdate = qusdate;
		}

		public String getIsask() {
			return isask;
		}

		public void setIsask(String isask) {
			this.isask = isask;
		}

		public List<QwBodyInfo> getStd_qwbodyinfo() {
			return std_qwbodyinfo;
		}

		public void setStd_qwbodyinfo(List<QwBodyInfo> std_qwbodyinfo) {
			this.std_qwbodyinfo = std_qwbodyinfo;
		}

		/**
		 * Renders the nested std_qwbodyinfo list through each QwBodyInfo.toString, so the output
		 * grows with the number of entries.
		 */
		@Override
		public String toString() {
			return "StudyQuestionanswer{" +
					"qaid='" + qaid + '\'' +
					", cusid='" + cusid + '\'' +
					", qusaccno='" + qusaccno + '\'' +
					", memname='" + memname + '\'' +
					", headimg='" + headimg + '\'' +
					", qustitle='" + qustitle + '\'' +
					", quisopenj='" + quisopenj + '\'' +
					", qusdate='" + qusdate + '\'' +
					", isask='" + isask + '\'' +
					", std_qwbodyinfo=" + std_qwbodyinfo +
					'}';
		}

		/**
		 * Nested two levels deep, with its own headimg field that is separate from the one on
		 * StudyQuestionanswer.
		 */
		public static class QwBodyInfo {
			@JsonKey
			private String qwid;
			@JsonKey
			private String qwsort;
			@JsonKey
			private String qwbody;
			@JsonKey
			private String accno;
			@JsonKey
			private String headimg;
			@JsonKey
			private String teachername;
			@JsonKey
			private String qwdate;

			public String getHeadimg() {
				return headimg;
			}

			public void setHeadimg(String headimg) {
				this.headimg = headimg;
			}

			public String getQwid() {
				return qwid;
			}

			public void setQwid(String qwid) {
				this.qwid = qwid;
			}

			public String getQwsort() {
				return qwsort;
			}

			public void setQwsort(String qwsort) {
				this.qwsort = qwsort;
			}

			public String getQwbody() {
				return qwbody;
			}

			public void setQwbody(String qwbody) {
				this.qwbody = qwbody;
			}

			public String getAccno() {
				return accno;
			}

			public void setAccno(String accno) {
				this.accno = accno;
			}

			public String getTeachername() {
				return teachername;
			}

			public void setTeachername(String teachername) {
				this.teachername = teachername;
			}

			public String getQwdate() {
				return qwdate;
			}

			public void setQwdate(String qwdate) {
				this.qwdate = qwdate;
			}

			@Override
			public String toString() {
				return "QwBodyInfo{" +
						"qwid='" + qwid + '\'' +
						", qwsort='" + qwsort + '\'' +
						", qwbody='" + qwbody + '\'' +
						", accno='" + accno + '\'' +
						", headimg='" + headimg + '\'' +
						", teachername='" + teachername + '\'' +
						", qwdate='" + qwdate + '\'' +
						'}';
			}
		}
	}
}
