/*
 * Response wrapper for one GetClassDetail and an Error, each annotated @JsonKey and reached
 * through overrides of the BaseEntity2 accessors; toString prints both.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetClassDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetClassDetail extends BaseEntity2{
	@JsonKey
	private GetClassDetail data;
	@JsonKey
	private Error errorMsg;
	@Override
	public GetClassDetail getData() {
		return data;
	}
	/**
	 * Stores the reference as given; no copy or null check is made.
	 */
	public void setData(GetClassDetail data) {
		this.data = data;
	}
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public String toString() {
		return "ApiGetClassDetail{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
