/*
 * Carries a list of WorkBoxChildApp.WbsChild entries with an Error value, exposed through
 * BaseEntity2 accessor overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.WorkBoxChildApp;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiThreadChildApp extends BaseEntity2{

	@JsonKey
	private List<WorkBoxChildApp.WbsChild> data;

	@JsonKey
	private Error errorMsg;

	/**
	 * Returns the stored list itself, so edits made by callers change this object's contents.
	 */
	@Override
	public List<WorkBoxChildApp.WbsChild> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list reference, so a null list and an empty list stay distinct.
	 */
	public void setData(List<WorkBoxChildApp.WbsChild> data) {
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
		return "ApiThreadChildApp{" +
				"data=" + data +
				"errorMsg=" + errorMsg +
				'}';
	}
}
