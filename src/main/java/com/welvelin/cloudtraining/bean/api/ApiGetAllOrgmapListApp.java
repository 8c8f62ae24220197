/*
 * Response wrapper for a GetAllOrgmapListApp payload plus an Error, both annotated @JsonKey and
 * read through overrides of the BaseEntity2 accessors. It defines no toString of its own, unlike
 * the other wrappers here.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetAllOrgmapListApp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetAllOrgmapListApp extends BaseEntity2 {
	
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@JsonKey
	private GetAllOrgmapListApp data;
	@Override
	public GetAllOrgmapListApp getData() {
		return data;
	}
	public void setData(GetAllOrgmapListApp data) {
		this.data = data;
	}
	
	
}
