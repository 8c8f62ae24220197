/*
 * Carries a SubjectRepair payload alongside an Error value, exposed through BaseEntity2 accessor
 * overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.SubjectRepair;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiSubjectRepair extends BaseEntity2{

	@JsonKey
	private SubjectRepair data;

	@JsonKey
	private Error errorMsg;

	/**
	 * Returns SubjectRepair rather than the broader base type; it is null before setData.
	 */
	@Override
	public SubjectRepair getData() {
		return data;
	}

	public void setData(SubjectRepair data) {
		this.data = data;
	}

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Accepts any reference, null included, without checks.
	 */
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "ApiSubjectRepair{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
