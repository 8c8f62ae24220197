/*
 * Response wrapper holding a list of GetCourseList entries and an Error. Both fields carry
 * @JsonKey and are returned by the getData and getErrorMsg overrides of BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCourseList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetClassCourseList extends BaseEntity2 {
	/**
	 * Each element is a GetCourseList object, so the payload is a list of those rather than one
	 * aggregate.
	 */
	@JsonKey
	private List<GetCourseList> data;
	@JsonKey
	private Error errorMsg;

	@Override
	public List<GetCourseList> getData() {
		return data;
	}

	public void setData(List<GetCourseList> data) {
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
		return "ApiGetCourseList{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
