/*
 * Response wrapper whose payload is one GetClassStudent object alongside an Error. Both fields
 * carry @JsonKey and are read through overrides of the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetClassStudent;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetClassStudent extends BaseEntity2 {
	@JsonKey
	private GetClassStudent data;
	@JsonKey
	private Error errorMsg;

	/**
	 * Returns null until setData has been called with a value.
	 */
	@Override
	public GetClassStudent getData() {
		return data;
	}

	public void setData(GetClassStudent data) {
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
		return "ApiGetClassStudent{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
