/*
 * Carries one QueryMeetsummary payload plus an Error value for code working with BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.QueryMeetsummary;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiQueryMeetsummary extends BaseEntity2 {

	@JsonKey
	private Error errorMsg;
	@JsonKey
	private QueryMeetsummary data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Covariant override, so callers holding this class receive QueryMeetsummary directly; it is
	 * null until setData runs.
	 */
	@Override
	public QueryMeetsummary getData() {
		return data;
	}

	public void setData(QueryMeetsummary data) {
		this.data = data;
	}

	/**
	 * Null fields print as the text null through string concatenation rather than throwing.
	 */
	@Override
	public String toString() {
		return "ApiQueryMeetsummary{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}
}
