/*
 * Response wrapper pairing a list of ExamRegList entries with an Error, both annotated @JsonKey.
 * getData and getErrorMsg override BaseEntity2 and return the stored references, and toString
 * prints both.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.ExamRegList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiExamRegList extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@JsonKey
	private  List<ExamRegList> data;
	@Override
	public List<ExamRegList> getData() {
		return data;
	}
	/**
	 * Stores the given list reference itself, so later changes to that list show through getData;
	 * null is accepted unchanged.
	 */
	public void setData(List<ExamRegList> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ApiExamRegList{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
