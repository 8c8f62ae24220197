/*
 * Pairs a Studynotesdetail payload with an Error value and exposes both through overridden
 * BaseEntity2 getters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Studynotesdetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiStudynotesdetail extends BaseEntity2{
	/**
	 * This Error is the imported frame type, and java.lang.Error is shadowed in this file.
	 */
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private Studynotesdetail data;
	/**
	 * Narrows getData to Studynotesdetail; it is null until set.
	 */
	@Override
	public Studynotesdetail getData() {
		return data;
	}
	public void setData(Studynotesdetail data) {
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
		return "ApiStudynotesdetail{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
	
}
