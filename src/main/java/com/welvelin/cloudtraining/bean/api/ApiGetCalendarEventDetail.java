/*
 * Response wrapper for one GetCalendarEventDetail and an Error. Both fields carry @JsonKey and
 * come back unchanged from the getData and getErrorMsg overrides of BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCalendarEventDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetCalendarEventDetail extends BaseEntity2 {
	@JsonKey
	private GetCalendarEventDetail data;
	@JsonKey
	private Error errorMsg;
		
	@Override
	public GetCalendarEventDetail getData() {
		return data;
	}
	/**
	 * Overwrites any earlier payload with the given reference, null included, without validation.
	 */
	public void setData(GetCalendarEventDetail data) {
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
		return "ApiGetCalendarEventDetail{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
	
	

}
