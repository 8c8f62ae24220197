/*
 * Holds a ThreadListApp payload and an Error value for code working with BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ThreadListApp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiThreadListApp extends BaseEntity2{
	
	@JsonKey
	private ThreadListApp data;

	@JsonKey
	private Error errorMsg;

	/**
	 * Callers holding this type get ThreadListApp without a cast; it is null until set.
	 */
	@Override
	public ThreadListApp getData() {
		return data;
	}

	public void setData(ThreadListApp data) {
		this.data = data;
	}

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Concatenates both fields directly, so unset ones appear as null.
	 */
	@Override
	public String toString() {
		return "ApiThreadListApp{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
