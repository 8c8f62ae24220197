/*
 * Holds a ResourceByHttp payload, an Error value and a status string; data and errorMsg are read
 * through overridden BaseEntity2 getters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ResourceByHttp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiResourceByHttp extends BaseEntity2 {

	@JsonKey
	private Error errorMsg;
	
	@JsonKey
	private String status;
	
	@JsonKey
	private ResourceByHttp data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Narrows the base return type to ResourceByHttp; it is null before setData runs.
	 */
	@Override
	public ResourceByHttp getData() {
		return data;
	}

	public void setData(ResourceByHttp data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ApiResourceByHttp{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}

	/**
	 * Returns the status stored by setStatus, or null before that call.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
