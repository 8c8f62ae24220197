/*
 * Response wrapper holding a list of GetCalendarEvents items together with an Error. Both are
 * @JsonKey fields, and the BaseEntity2 accessor overrides return them as stored.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCalendarEvents;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetCalendarEvents extends BaseEntity2 {
	@JsonKey
	private List<GetCalendarEvents> data;

	@Override
	public List<GetCalendarEvents> getData() {
		return data;
	}

	/**
	 * Stores the list reference itself. An empty list and a null list are both kept as given, so
	 * callers of getData must handle both.
	 */
	public void setData(List<GetCalendarEvents> data) {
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
		return "ApiGetCalendarEvents{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
