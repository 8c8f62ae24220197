/*
 * Response wrapper holding one exam record from GetMyExamList together with an Error. Both fields
 * carry @JsonKey and are read through overrides of the BaseEntity2 accessors, and the setters
 * store whatever is passed, null included.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiExamDetail extends BaseEntity2 {
	
	@JsonKey
	private GetMyExamList.GetMyExam data;
	@JsonKey
	private Error errorMsg;
	
	@Override
	public GetMyExamList.GetMyExam getData() {
		return data;
	}
	public void setData(GetMyExamList.GetMyExam data) {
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
		return "ApiExamDetail{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
