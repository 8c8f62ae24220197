/*
 * Pairs a ThreadDetailApp payload with an Error value behind BaseEntity2 getter overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ThreadDetailApp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiThreadDetailApp extends BaseEntity2{

	@JsonKey
	private ThreadDetailApp data;

	/**
	 * Error is the imported frame type, which shadows java.lang.Error in this file.
	 */
	@JsonKey
	private Error errorMsg;

	/**
	 * Narrows the base return type to ThreadDetailApp and returns null before setData.
	 */
	@Override
	public ThreadDetailApp getData() {
		return data;
	}

	public void setData(ThreadDetailApp data) {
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
		return "ApiThreadDetailApp{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
