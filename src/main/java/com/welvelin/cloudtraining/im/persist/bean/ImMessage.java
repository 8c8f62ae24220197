/*
 * Represents one stored chat message as an xUtils DbModel that is also Serializable and sortable.
 * Sender and receiver account numbers, time text, content and status flags sit beside a groupId
 * whose default "-1" marks a one-to-one message, and isP2PMessage reads that marker. compareTo
 * orders messages by the milliseconds field alone, so sorting a list puts the smallest value
 * first.
 */
package com.welvelin.cloudtraining.im.persist.bean;

import android.text.TextUtils;

import com.lidroid.xutils.db.table.DbModel;

import java.io.Serializable;

/**
 * 消息
 */
public class ImMessage extends DbModel implements Serializable,Comparable<ImMessage>{
	private int id;
	private String time;
	private String content;
	private String fromAccno;  // 发件人
	private String toAccno;	// 收件人
    private int idx;
	private int isLatest;
    private int status = 0;
	private int isRead = 0;
	private String groupId = "-1"; // -1表示p2p消息，否则为群消息
	/**
	 * The default 1 equals PrcConstant.TYPE_MSG_CONTENT_TEXT.
	 */
	private int type = 1;
	/**
	 * Stays 0 until set, so unset messages sort before any with a positive value.
	 */
	private long milliseconds = 0;
	private String reserve1;

	public long getMilliseconds() {
		return milliseconds;
	}

	public void setMilliseconds(long milliseconds) {
		this.milliseconds = milliseconds;
	}

	public String getReserve1() {
		return reserve1;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * True for null, empty or "-1"; TextUtils.isEmpty is checked first, so a null groupId never
	 * reaches equals. Example: a groupId of "8" gives false.
	 */
	public boolean isP2PMessage() {
		return TextUtils.isEmpty(groupId) || groupId.equals("-1");
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsLatest() {
		return isLatest;
	}

	public void setIsLatest(int isLatest) {
		this.isLatest = isLatest;
	}

	public String getToAccno() {
		return toAccno;
	}

	public void setToAccno(String toAccno) {
		this.toAccno = toAccno;
	}


    public String getFromAccno() {
		return fromAccno;
	}

	public void setFromAccno(String fromAccno) {
		this.fromAccno = fromAccno;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "ImMessage{" +
				"id=" + id +
				", time='" + time + '\'' +
				", content='" + content + '\'' +
				", fromAccno='" + fromAccno + '\'' +
				", toAccno='" + toAccno + '\'' +
				", idx=" + idx +
				", isLatest=" + isLatest +
				", status=" + status +
				", isRead=" + isRead +
				", groupId='" + groupId + '\'' +
				", type=" + type +
				", milliseconds=" + milliseconds +
				", reserve1='" + reserve1 + '\'' +
				'}';
	}

	@Override
	public int compareTo(ImMessage msg) {
		// Compares with > and == instead of subtracting, so long values never overflow an int
		// result; 1000 against 2000 gives -1 and equal values give 0. Two messages with the same
		// milliseconds compare as 0 even when other fields differ.
		return milliseconds > msg.getMilliseconds()?1:(milliseconds == msg.getMilliseconds() ? 0:-1);
	}
}
