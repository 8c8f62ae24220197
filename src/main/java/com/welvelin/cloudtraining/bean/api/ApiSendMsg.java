/*
 * Carries a SendMsg payload with an Error value, exposed through overridden BaseEntity2 getters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.SendMsg;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiSendMsg extends BaseEntity2{

	@JsonKey
	private SendMsg data;

	/**
	 * Error here is the imported frame type, not java.lang.Error.
	 */
	@JsonKey
	private Error errorMsg;

	/**
	 * Returns SendMsg rather than the base type, so no cast is needed; it is null until setData
	 * runs.
	 */
	@Override
	public SendMsg getData() {
		return data;
	}

	public void setData(SendMsg data) {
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
		return "ApiSendMsg{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
