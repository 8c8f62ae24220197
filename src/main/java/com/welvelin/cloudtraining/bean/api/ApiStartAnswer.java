/*
 * Carries a StartAnswer payload alongside an Error value for code working with BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.StartAnswer;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiStartAnswer extends BaseEntity2{

	/**
	 * The imported Error type shadows java.lang.Error everywhere in this file.
	 */
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private StartAnswer data;

	/**
	 * Narrows the base return type to StartAnswer and yields null before setData.
	 */
	@Override
	public StartAnswer getData() {
		return data;
	}

	public void setData(StartAnswer data) {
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
		return "ApiStartAnswer{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
