/*
 * Holds a SubmitGateResult payload and an Error value, read through overridden BaseEntity2
 * accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.SubmitGateResult;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiSubmitGate extends BaseEntity2{

	@JsonKey
	private Error errorMsg;
	@JsonKey
	private SubmitGateResult data;

	/**
	 * Narrows the return type to SubmitGateResult, so no cast is needed.
	 */
	@Override
	public SubmitGateResult getData() {
		return data;
	}

	public void setData(SubmitGateResult data) {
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
	 * Unset fields print as null through string concatenation.
	 */
	@Override
	public String toString() {
		return "ApiSubmitGate{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
