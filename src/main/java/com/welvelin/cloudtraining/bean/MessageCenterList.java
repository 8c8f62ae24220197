/*
 * Holds the list of NewMessage entries carried in the field marked @JsonKey.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

public class MessageCenterList {
	@JsonKey
	private List<NewMessage> list;

	public List<NewMessage> getList() {
		return list;
	}

	public void setList(List<NewMessage> list) {
		this.list = list;
	}

}
