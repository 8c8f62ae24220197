/*
 * Response wrapper for a list of BusParam entries and an Error, each an @JsonKey field reached
 * through overrides of the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.BusParam;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetBusParam extends BaseEntity2 {
	@JsonKey
	private List<BusParam> data;

	/**
	 * Reads errorMsg, which is declared further down; this is legal because field order does not
	 * limit use inside methods.
	 */
	@Override
	public String toString() {
		return "ApiGetBusParam{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}

	@Override
	public List<BusParam> getData() {
		return data;
	}

	public void setData(List<BusParam> data) {
		this.data = data;
	}

	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
}
