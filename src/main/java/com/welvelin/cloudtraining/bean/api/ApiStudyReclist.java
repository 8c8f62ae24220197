/*
 * Carries a StudyReclist payload with an Error value behind BaseEntity2 accessor overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.StudyReclist;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiStudyReclist extends BaseEntity2 {

	@JsonKey
	private Error errorMsg;
	@JsonKey
	private StudyReclist data;
	/**
	 * Covariant override that returns null before setData stores a value.
	 */
	@Override
	public StudyReclist getData() {
		return data;
	}
	public void setData(StudyReclist data) {
		this.data = data;
	}
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	/**
	 * Stores the given Error reference unchanged, null included.
	 */
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public String toString() {
		return "ApiStudyprocesslist{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
	
}
