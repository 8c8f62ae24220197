/*
 * Maps a row that holds nothing but its id, through the xUtils DbModel base.
 */
package com.welvelin.cloudtraining.im.persist.bean;

import com.lidroid.xutils.db.table.DbModel;

import java.io.Serializable;

/**
 * 提示消息. Only its table is created; no present code stores or reads a row, so it holds just
 * the row id.
 */
public class ImHintMessage extends DbModel implements Serializable {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
