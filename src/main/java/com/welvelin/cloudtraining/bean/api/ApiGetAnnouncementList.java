/*
 * Response wrapper whose payload is a single GetAnnouncementList object alongside an Error. Both
 * are @JsonKey fields exposed through overrides of the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetAnnouncementList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetAnnouncementList extends BaseEntity2 {
	@JsonKey
	private GetAnnouncementList data;
	@JsonKey
	private Error errorMsg;

	@Override
	public GetAnnouncementList getData() {
		return data;
	}

	public void setData(GetAnnouncementList data) {
		this.data = data;
	}

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Stores the given Error as is; a null value leaves getErrorMsg returning null.
	 */
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "ApiGetAnnouncementList{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}

}
