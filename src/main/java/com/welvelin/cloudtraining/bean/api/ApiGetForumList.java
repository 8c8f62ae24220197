/*
 * Response wrapper whose payload is a single GetForumList object rather than a Java List, paired
 * with an Error. Both are @JsonKey fields read through the BaseEntity2 accessor overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetForumList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetForumList extends BaseEntity2{
	@JsonKey
	private GetForumList data;
	@JsonKey
	private Error errorMsg;
	@Override
	public GetForumList getData() {
		return data;
	}
	public void setData(GetForumList data) {
		this.data = data;
	}
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	/**
	 * Stores the argument directly, so a later call with null clears any earlier error.
	 */
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public String toString() {
		return "ApiGetForumList{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
