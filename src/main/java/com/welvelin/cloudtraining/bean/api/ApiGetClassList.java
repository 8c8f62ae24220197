/*
 * Response wrapper pairing a list of GetClassList entries with an Error. Both are @JsonKey fields
 * returned unchanged by the BaseEntity2 accessor overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetClassList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiGetClassList extends BaseEntity2 {
	@JsonKey
	private List<GetClassList> data;
	@JsonKey
	private Error errorMsg;

	@Override
	public List<GetClassList> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list itself, so additions or removals made to it later appear through
	 * getData.
	 */
	public void setData(List<GetClassList> data) {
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
		return "ApiGetClassList{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}

}
