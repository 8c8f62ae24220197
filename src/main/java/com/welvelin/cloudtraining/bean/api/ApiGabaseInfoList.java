/*
 * Response wrapper whose payload is one GabaseInfoList object, not a Java List, alongside an
 * Error. Both fields carry @JsonKey and are returned by overrides of the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GabaseInfoList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGabaseInfoList extends BaseEntity2 {
	@JsonKey
	private GabaseInfoList data;

	@Override
	public GabaseInfoList getData() {
		return data;
	}

	/**
	 * Stores the reference as given with no check, so passing null here makes getData return null.
	 */
	public void setData(GabaseInfoList data) {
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
		return "ApiGabaseInfoList{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
