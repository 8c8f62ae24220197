/*
 * Pairs a SubmitExamPaperApp payload with an Error value behind the BaseEntity2 getters it
 * overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.SubmitExamPaperApp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiSubmitExamPaperApp extends BaseEntity2 {

	/**
	 * The imported frame Error shadows java.lang.Error throughout this file.
	 */
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private SubmitExamPaperApp data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Covariant override giving callers SubmitExamPaperApp directly; it is null until set.
	 */
	@Override
	public SubmitExamPaperApp getData() {
		return data;
	}

	public void setData(SubmitExamPaperApp data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ApiSubmitExamPaperApp{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
