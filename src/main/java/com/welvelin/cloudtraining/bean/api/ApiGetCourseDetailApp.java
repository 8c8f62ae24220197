/*
 * Response wrapper for a single GetCourseDetailApp and an Error, both annotated @JsonKey. The
 * getErrorMsg and getData overrides of BaseEntity2 return the stored fields.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCourseDetailApp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetCourseDetailApp extends BaseEntity2 {
	
	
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
	private GetCourseDetailApp data;
	
	@Override
	public GetCourseDetailApp getData() {
		return data;
	}

	public void setData(GetCourseDetailApp data) {
		this.data = data;
	}

	/**
	 * Prints errorMsg first and then data, matching the order in which the fields are declared in
	 * this class.
	 */
	@Override
	public String toString() {
		return "ApiGetCourseDetailApp{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}
}
