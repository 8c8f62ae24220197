/*
 * Response wrapper around a single GetCertificateDetail and an Error, both annotated @JsonKey and
 * exposed through overrides of the BaseEntity2 accessors.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetCertificateDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetCertificateDetail extends BaseEntity2 {
	@JsonKey
	private GetCertificateDetail data;
	@JsonKey
	private Error errorMsg;
	@Override
	public GetCertificateDetail getData() {
		return data;
	}
	public void setData(GetCertificateDetail data) {
		this.data = data;
	}
	/**
	 * Returns the stored Error unchanged, which is null until setErrorMsg is called with a value.
	 */
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public String toString() {
		return "ApiGetCertificateDetail{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
