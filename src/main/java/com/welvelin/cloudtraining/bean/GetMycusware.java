/*
 * Models a paged list of courseware items. GetMycusware keeps total, page and rows as strings
 * along with a List of ListChild, and each ListChild holds only string fields behind plain getters
 * and setters. Unlike the exam list beans, the count here is a single total field, with no
 * totalrows or totalpage. Both toString methods join name=value pairs with no separator between
 * them.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class GetMycusware {

	/**
	 * total, page and rows are strings; parse them before any arithmetic, and expect
	 * NumberFormatException if one of them is null or blank.
	 */
	@JsonKey
	private String total;
    @JsonKey
    private String page;
	@JsonKey
	private String rows;
	@JsonKey
	private List<ListChild> list;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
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

	/**
	 * Returns the stored list object itself, or null if setList has not been called.
	 */
	public List<ListChild> getList() {
		return list;
	}

	public void setList(List<ListChild> list) {
		this.list = list;
	}

	/**
	 * Pairs are concatenated without commas, so total "5", page "1" and rows "10" print as
	 * GetMycusware{total=5page=1rows=10list=[...]}; when reading a log line, split it on the field
	 * names.
	 */
	@Override
	public String toString() {
		return "GetMycusware{" +
				"total=" + total +
				"page=" + page +
				"rows=" + rows +
				"list=" + list +
				'}';
	}

	/**
	 * One courseware item. It does not implement Serializable, so unlike GetMyExam it cannot be
	 * put into an Intent or Bundle as a Serializable extra.
	 */
	public static class ListChild {
		@JsonKey
		private String cuswareid;
		@JsonKey
		private String cuswarecode;
		@JsonKey
		private String cusearename;
		@JsonKey
		private String cuswaretype;
		@JsonKey
		private String cuswaretypename;
		@JsonKey
		private String teachtime;
		@JsonKey
		private String cuswaredesc;
		@JsonKey
		private String courseware;
		@JsonKey
		private String cuwauthor;
		@JsonKey
		private String cuswaretag;
		@JsonKey
		private String cuswarehttp;
		/**
		 * cuswarepriceb is a String, so any price arithmetic needs parsing first, for example with
		 * new BigDecimal, which throws on null or non-numeric text.
		 */
		@JsonKey
		private String cuswarepriceb;
		@JsonKey
		private String accno;
		@JsonKey
		private String teachename;
		@JsonKey
		private String teatitle;
		/**
		 * isfav stays a raw string. No getter turns it into a boolean the way getIsapply does on
		 * GetMyExam, so callers compare the text themselves.
		 */
		@JsonKey
		private String isfav;

		public String getCuswareid() {
			return cuswareid;
		}

		public void setCuswareid(String cuswareid) {
			this.cuswareid = cuswareid;
		}

		public String getCuswarecode() {
			return cuswarecode;
		}

		public void setCuswarecode(String cuswarecode) {
			this.cuswarecode = cuswarecode;
		}

		public String getCusearename() {
			return cusearename;
		}

		public void setCusearename(String cusearename) {
			this.cusearename = cusearename;
		}

		public String getCuswaretype() {
			return cuswaretype;
		}

		public void setCuswaretype(String cuswaretype) {
			this.cuswaretype = cuswaretype;
		}

		public String getCuswaretypename() {
			return cuswaretypename;
		}

		public void setCuswaretypename(String cuswaretypename) {
			this.cuswaretypename = cuswaretypename;
		}

		public String getTeachtime() {
			return teachtime;
		}

		public void setTeachtime(String teachtime) {
			this.teachtime = teachtime;
		}

		public String getCuswaredesc() {
			return cuswaredesc;
		}

		public void setCuswaredesc(String cuswaredesc) {
			this.cuswaredesc = cuswaredesc;
		}

		public String getCourseware() {
			return courseware;
		}

		public void setCourseware(String courseware) {
			this.courseware = courseware;
		}

		public String getCuwauthor() {
			return cuwauthor;
		}

		public void setCuwauthor(String cuwauthor) {
			this.cuwauthor = cuwauthor;
		}

		public String getCuswaretag() {
			return cuswaretag;
		}

		public void setCuswaretag(String cuswaretag) {
			this.cuswaretag = cuswaretag;
		}

		public String getCuswarehttp() {
			return cuswarehttp;
		}

		public void setCuswarehttp(String cuswarehttp) {
			this.cuswarehttp = cuswarehttp;
		}

		public String getCuswarepriceb() {
			return cuswarepriceb;
		}

		public void setCuswarepriceb(String cuswarepriceb) {
			this.cuswarepriceb = cuswarepriceb;
		}

		public String getAccno() {
			return accno;
		}

		public void setAccno(String accno) {
			this.accno = accno;
		}

		public String getTeachename() {
			return teachename;
		}

		public void setTeachename(String teachename) {
			this.teachename = teachename;
		}

		public String getTeatitle() {
			return teatitle;
		}

		public void setTeatitle(String teatitle) {
			this.teatitle = teatitle;
		}

		public String getIsfav() {
			return isfav;
		}

		public void setIsfav(String isfav) {
			this.isfav = isfav;
		}

		/**
		 * Uses the same separator-free layout as the outer toString, which calls this method for
		 * each item through List.toString.
		 */
		@Override
		public String toString() {
			return "ListChild{" +
					"cuswareid=" + cuswareid +
					"cuswarecode=" + cuswarecode +
					"cusearename=" + cusearename +
					"cuswaretype=" + cuswaretype +
					"cuswaretypename=" + cuswaretypename +
					"teachtime=" + teachtime +
					"cuswaredesc=" + cuswaredesc +
					"courseware=" + courseware +
					"cuwauthor=" + cuwauthor +
					"cuswaretag=" + cuswaretag +
					"cuswarehttp=" + cuswarehttp +
					"cuswarepriceb=" + cuswarepriceb +
					"accno=" + accno +
					"teachename=" + teachename +
					"teatitle=" + teatitle +
					"isfav=" + isfav +
					'}';
		}
	}
}
