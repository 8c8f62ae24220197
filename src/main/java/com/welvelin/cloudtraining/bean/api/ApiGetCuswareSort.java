/*
 * Response wrapper holding one GetCuswareSort object and an Error, each annotated @JsonKey and
 * exposed through overrides of the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCuswareSort;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetCuswareSort extends BaseEntity2 {
	@JsonKey
	private GetCuswareSort data;
	@JsonKey
	private Error errorMsg;
	@Override
	public GetCuswareSort getData() {
		return data;
	}
	public void setData(GetCuswareSort data) {
		this.data = data;
	}
	/**
	 * Returns the stored Error reference, or null when none has been set.
	 */
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public String toString() {
		return "ApiGetCuswareSort{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
	

}
