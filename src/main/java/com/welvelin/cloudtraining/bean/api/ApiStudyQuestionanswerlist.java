/*
 * Holds a StudyQuestionanswerlist payload and an Error value, both reachable through the
 * BaseEntity2 getters it overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.StudyQuestionanswerlist;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiStudyQuestionanswerlist extends BaseEntity2 {

	@JsonKey
	private Error errorMsg;
	@JsonKey
	private StudyQuestionanswerlist data;
	/**
	 * Returns StudyQuestionanswerlist directly, so callers need no cast from the base type.
	 */
	@Override
	public StudyQuestionanswerlist getData() {
		return data;
	}
	public void setData(StudyQuestionanswerlist data) {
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
	 * Concatenates both fields as they are, so unset ones print as null.
	 */
	@Override
	public String toString() {
		return "ApiStudyQuestionanswerlist{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
