/*
 * Pairs a QueryEmployee payload with an Error value and exposes both through overrides of the
 * BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.QueryEmployee;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiQueryEmployee extends BaseEntity2 {

	/**
	 * Error is the imported frame type, which shadows java.lang.Error throughout this file.
	 */
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private QueryEmployee data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Both fields stay null until their setters run, so either getter may return null.
	 */
	@Override
	public QueryEmployee getData() {
		return data;
	}

	public void setData(QueryEmployee data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ApiQueryEmployee{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}
}
