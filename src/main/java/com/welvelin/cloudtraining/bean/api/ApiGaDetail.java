/*
 * Response wrapper for a single GaDetail and an Error, each annotated @JsonKey and read through
 * overrides of the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GaDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGaDetail extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Refers to data, which is declared below this method; this works because Java field
	 * visibility does not depend on declaration order.
	 */
	@Override
	public String toString() {
		return "ApiGaDetail{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@JsonKey
	private GaDetail data;
	@Override
	public GaDetail getData() {
		return data;
	}
	public void setData(GaDetail data) {
		this.data = data;
	}
	
	

}
