/*
 * Maps one media row of a chat message through the xUtils DbModel base as a plain bean.
 */
package com.welvelin.cloudtraining.im.persist.bean;

import com.lidroid.xutils.db.table.DbModel;

import java.io.Serializable;

/**
 * 消息的图片或语音: the server address and local copies of the media of one message.
 */
public class ImMediaInfo extends DbModel implements Serializable {
	/**
	 * The row id, which differs from msgId; ImDbUtil.getImMediaInfo looks media up by msgId, not
	 * by this.
	 */
	private int id;
	/**
	 * id of the ImMessage this media belongs to.
	 */
	private int msgId;
	private String url;
	private String path;
	private String thumbPath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
}
