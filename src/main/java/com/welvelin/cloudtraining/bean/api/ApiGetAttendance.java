/*
 * Response wrapper holding a list of GetAttendance records and an Error, both annotated @JsonKey.
 * getData and getErrorMsg override BaseEntity2 and hand back the stored references.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetAttendance;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetAttendance extends BaseEntity2 {
	@JsonKey
	private  List<GetAttendance> data;
	@Override
	public List<GetAttendance> getData() {
		return data;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so edits made to that list after the
	 * call are visible through getData.
	 */
	public void setData(List<GetAttendance> data) {
		this.data = data;
	}
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public String toString() {
		return "ApiGetAttendance{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
	
	

}
