/*
 * Response wrapper whose payload is one GetCourseListApp object, not a Java List, together with an
 * Error. Both are @JsonKey fields exposed through the BaseEntity2 accessor overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCourseListApp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetCourseListApp extends BaseEntity2 {
	
	@JsonKey
	private GetCourseListApp data;
	@Override
	public GetCourseListApp getData() {
		return data;
	}
	public void setData(GetCourseListApp data) {
		this.data = data;
	}
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	/**
	 * Stores the given Error with no check; null leaves getErrorMsg returning null.
	 */
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	@Override
	public String toString() {
		return "ApiGetCourseListApp{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
