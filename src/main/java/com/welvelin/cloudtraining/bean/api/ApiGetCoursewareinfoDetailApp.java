/*
 * Response wrapper for a single GetCoursewareinfoDetailApp and an Error. Both fields carry
 * @JsonKey and are returned unchanged by the getErrorMsg and getData overrides of BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCoursewareinfoDetailApp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetCoursewareinfoDetailApp extends BaseEntity2  {
	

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
	private GetCoursewareinfoDetailApp data;
	
	@Override
	public GetCoursewareinfoDetailApp getData() {
		return data;
	}

	public void setData(GetCoursewareinfoDetailApp data) {
		this.data = data;
	}

	/**
	 * Lists errorMsg before data, following declaration order, with a comma separator between the
	 * two values.
	 */
	@Override
	public String toString() {
		return "ApiGetCoursewareinfoDetailApp{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}

}
