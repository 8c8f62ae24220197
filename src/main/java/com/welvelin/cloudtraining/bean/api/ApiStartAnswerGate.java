/*
 * Pairs a StartAnswerGate payload with an Error value exposed through BaseEntity2 overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.StartAnswerGate;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiStartAnswerGate extends BaseEntity2{

	@JsonKey
	private Error errorMsg;
	@JsonKey
	private StartAnswerGate data;

	/**
	 * Callers holding this type get StartAnswerGate without a cast.
	 */
	@Override
	public StartAnswerGate getData() {
		return data;
	}

	public void setData(StartAnswerGate data) {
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
	 * Unset fields print as null because string concatenation turns null references into that
	 * text.
	 */
	@Override
	public String toString() {
		return "ApiStartAnswerGate{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
