/*
 * Pairs a SetAes payload with an Error value behind BaseEntity2 accessor overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.SetAes;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiSetAes extends BaseEntity2{

	@JsonKey
	private SetAes data;

	@JsonKey
	private Error errorMsg;

	/**
	 * Covariant override that narrows the base getData return type to SetAes.
	 */
	@Override
	public SetAes getData() {
		return data;
	}

	public void setData(SetAes data) {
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
	 * Both fields are concatenated directly, so unset ones appear as null.
	 */
	@Override
	public String toString() {
		return "ApiSetAes{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
