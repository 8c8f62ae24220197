/*
 * Response wrapper around one GetCourseware object and an Error, both annotated @JsonKey and
 * returned by overrides of the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCourseware;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetCourseware extends BaseEntity2 {
	@JsonKey
	private GetCourseware data;
	@JsonKey
	private Error errorMsg;
	@Override
	public GetCourseware getData() {
		return data;
	}
	/**
	 * Replaces any earlier payload with the given reference, null included.
	 */
	public void setData(GetCourseware data) {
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
		return "ApiGetCourseware{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
	

}
