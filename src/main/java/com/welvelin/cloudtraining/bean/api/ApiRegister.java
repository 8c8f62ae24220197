/*
 * Pairs a Login payload with an Error value and exposes both through BaseEntity2 accessor
 * overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Login;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiRegister extends BaseEntity2{

	@JsonKey
	private Login data;

	/**
	 * The imported frame Error shadows java.lang.Error in this file.
	 */
	@JsonKey
	private Error errorMsg;

	@Override
	public Login getData() {
		return data;
	}

	public void setData(Login data) {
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
	 * Prints data before errorMsg, and either one prints as null when unset.
	 */
	@Override
	public String toString() {
		return "ApiRegister{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
