/*
 * Response wrapper around one GetAnnouncementDetail and an Error. Both are @JsonKey fields,
 * returned by the BaseEntity2 accessor overrides and set through plain setters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetAnnouncementDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetAnnouncementDetail extends BaseEntity2{
	@JsonKey
	private GetAnnouncementDetail data;
	@JsonKey
	private Error errorMsg;
	@Override
	public GetAnnouncementDetail getData() {
		return data;
	}
	/**
	 * Replaces the payload reference outright; passing null clears it, and getData then returns
	 * null.
	 */
	public void setData(GetAnnouncementDetail data) {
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
		return "ApiGetAnnouncementDetail{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}

	

}
