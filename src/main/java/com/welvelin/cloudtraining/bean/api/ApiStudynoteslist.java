/*
 * Holds a Studynoteslist payload together with an Error value for code working with BaseEntity2.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.Studynoteslist;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiStudynoteslist extends BaseEntity2{
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private Studynoteslist data;
	/**
	 * Callers holding this class receive Studynoteslist without a cast.
	 */
	@Override
	public Studynoteslist getData() {
		return data;
	}
	public void setData(Studynoteslist data) {
		this.data = data;
	}
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	/**
	 * Null fields render as the text null instead of raising an exception.
	 */
	@Override
	public String toString() {
		return "ApiStudynoteslist{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
	
}
