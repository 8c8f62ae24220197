/*
 * Carries a list of Structure entries with an Error value, readable through the overridden
 * BaseEntity2 getters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Structure;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiStructure extends BaseEntity2{
	
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private List<Structure> data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Returns the stored list itself, so callers that modify it change this object's contents.
	 */
	@Override
	public List<Structure> getData() {
		return data;
	}

	/**
	 * Keeps the caller's reference without copying it.
	 */
	public void setData(List<Structure> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ApiStructure{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}
}
