/*
 * Holds one page of messages: the paging values total, page and rows, plus a list of nested Msg
 * entries. Each Msg describes one message by its sender, receiver, body, read status and creation
 * time. Callers read the paging strings from the outer getters and walk getList for the messages.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 消息列表返回实体
 */
public class GetMsgList {

	/**
	 * The paging values are Strings here, not Integers as in GetMainLineList, so numeric use needs
	 * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
	 */
	@JsonKey
	private String total;

	@JsonKey
	private String page;

	@JsonKey
	private String rows;

	@JsonKey
	private List<Msg> list;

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
	 * Hands back the stored list itself, so edits made through the returned list also change this
	 * object.
	 */
	public List<Msg> getList() {
		return list;
	}

	public void setList(List<Msg> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "GetMsgList{" +
				"total=" + total +
				"page=" + page +
				"rows=" + rows +
				"list=" + list +
				'}';
	}

	/**
	 * Sender and receiver each have a matching trio of uid, accno and nickname fields; keep the
	 * send and rec sets in step when adding or renaming one of them.
	 */
	public static class Msg{
		@JsonKey
		private String senduid;
		@JsonKey
		private String sendaccno;
		@JsonKey
		private String sendnickname;
		@JsonKey
		private String recuid;
		@JsonKey
		private String recaccno;
		@JsonKey
		private String recnickname;
		@JsonKey
		private String sendbody;
		/**
		 * readstatus is kept as raw text and the class gives its values no meaning, so comparisons
		 * must match the exact strings found in the response.
		 */
		@JsonKey
		private String readstatus;
		/**
		 * createtime is plain text with no parsing, so ordering messages by time needs an explicit
		 * parse of the format in use.
		 */
		@JsonKey
		private String createtime;

		public String getSenduid() {
			return senduid;
		}

		public void setSenduid(String senduid) {
			this.senduid = senduid;
		}

		public String getSendaccno() {
			return sendaccno;
		}

		public void setSendaccno(String sendaccno) {
			this.sendaccno = sendaccno;
		}

		public String getSendnickname() {
			return sendnickname;
		}

		public void setSendnickname(String sendnickname) {
			this.sendnickname = sendnickname;
		}

		public String getRecuid() {
			return recuid;
		}

		public void setRecuid(String recuid) {
			this.recuid = recuid;
		}

		public String getRecaccno() {
			return recaccno;
		}

		public void setRecaccno(String recaccno) {
			this.recaccno = recaccno;
		}

		public String getRecnickname() {
			return recnickname;
		}

		public void setRecnickname(String recnickname) {
			this.recnickname = recnickname;
		}

		public String getSendbody() {
			return sendbody;
		}

		public void setSendbody(String sendbody) {
			this.sendbody = sendbody;
		}

		public String getReadstatus() {
			return readstatus;
		}

		public void setReadstatus(String readstatus) {
			this.readstatus = readstatus;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		@Override
		public String toString() {
			return "Msg{" +
					"senduid=" + senduid +
				    "sendaccno=" + sendaccno +
				    "sendnickname=" + sendnickname +
				    "recuid=" + recuid +
				    "recaccno=" + recaccno +
				    "recnickname=" + recnickname +
				    "sendbody=" + sendbody +
				    "readstatus=" + readstatus +
				    "createtime=" + createtime +
					'}';
		}
	}
}
