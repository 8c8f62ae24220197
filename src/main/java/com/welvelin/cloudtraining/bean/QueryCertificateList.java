/*
 * Models one page of a certificate query result, made of the paging counters totalrows, totalpage,
 * page and rows, all kept as strings, and a list of nested QueryCertificate entries. Both classes
 * only store and return values. Nothing checks that the list size matches rows or that page stays
 * within totalpage, and callers must parse the numeric fields themselves.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 功能：查询证书列表实体<br/>
 */
public class QueryCertificateList {

	@JsonKey
	private String totalrows;//总记录条数

	@JsonKey
	private String totalpage;//总页数

	@JsonKey
	private String page;//当前页

	@JsonKey
	private String rows;//每页显示的记录数

	@JsonKey
	private List<QueryCertificate> list;//证书列表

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

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public List<QueryCertificate> getList() {
		return list;
	}

	public void setList(List<QueryCertificate> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "QueryCertificateList{"+
				"totalrows="+
				totalrows+
				"totalpage="+
				totalpage+
				"page="+
				page+
				"rows="+
				rows+
				",list="+
				list+
				"}";
	}

	public static class QueryCertificate {
		@JsonKey
		private String certid;//证书ID
		
		@JsonKey
		private String industryno;//行业编号

		@JsonKey
		private String certenname;//证书英文名称

		@JsonKey
		private String certcnname;//证书中文名称

		@JsonKey
		private String certpic;//证书的图片

		@JsonKey
		private String certorgname;//颁发机构名称

		@JsonKey
		private String certdesc;//证书描述

		@JsonKey
		private String accno;//颁发机构账户
		
		public String getCertid() {
			return certid;
		}

		public void setCertid(String certid) {
			this.certid = certid;
		}

		public String getIndustryno() {
			return industryno;
		}

		public void setIndustryno(String industryno) {
			this.industryno = industryno;
		}

		public String getCertenname() {
			return certenname;
		}

		public void setCertenname(String certenname) {
			this.certenname = certenname;
		}

		public String getCertcnname() {
			return certcnname;
		}

		public void setCertcnname(String certcnname) {
			this.certcnname = certcnname;
		}

		public String getCertpic() {
			return certpic;
		}

		public void setCertpic(String certpic) {
			this.certpic = certpic;
		}

		public String getCertorgname() {
			return certorgname;
		}

		public void setCertorgname(String certorgname) {
			this.certorgname = certorgname;
		}

		public String getCertdesc() {
			return certdesc;
		}

		public void setCertdesc(String certdesc) {
			this.certdesc = certdesc;
		}

		public String getAccno() {
			return accno;
		}

		public void setAccno(String accno) {
			this.accno = accno;
		}

		/**
		 * Prints every field unquoted in declaration order, and a null value prints as null.
		 */
		@Override
		public String toString() {
			return "QueryCertificate{"+			
					",certid="+
					certid+
					",industryno="+
					industryno+
					",certenname="+
					certenname+
					",certcnname="+
					certcnname+
					",certpic="+
					certpic+
					",certorgname="+
					certorgname+
					",certdesc="+
					certdesc+
					",accno="+
					accno+
					"}";
		}
	}
}
