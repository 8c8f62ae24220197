/*
 * Holds a SetOpenClassRemind payload and an Error value, both reachable through the BaseEntity2
 * getters this class overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.SetOpenClassRemind;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiSetOpenClassRemind extends BaseEntity2{

	@JsonKey
	private SetOpenClassRemind data;

	@JsonKey
	private Error errorMsg;

	@Override
	public SetOpenClassRemind getData() {
		return data;
	}

	/**
	 * Stores the reference as given, and nothing checks it for null.
	 */
	public void setData(SetOpenClassRemind data) {
		this.data = data;
	}

	/**
	 * Returns null until setErrorMsg has been called.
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
		return "ApiSetOpenClassRemind{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
