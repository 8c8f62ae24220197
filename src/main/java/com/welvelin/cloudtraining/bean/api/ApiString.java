/*
 * Holds a plain String payload and an Error value behind the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiString extends BaseEntity2 {

	@JsonKey
	private Error errorMsg;
	@JsonKey
	private String data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Overrides with String as the return type, so null and the empty string remain distinct
	 * results.
	 */
	@Override
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Wraps data in single quotes, so an empty value shows as '' and a null one as 'null'.
	 */
	@Override
	public String toString() {
		return "ApiString{" +
				"errorMsg=" + errorMsg +
				", data='" + data + '\'' +
				'}';
	}
}
