/*
 * Pairs a StuStatistics payload with an Error value exposed via BaseEntity2 accessor overrides.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.StuStatistics;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiStuStatistics extends BaseEntity2{
	@JsonKey
	private Error errorMsg;
	@JsonKey
	private StuStatistics data;
	/**
	 * Error is the imported frame type, which shadows java.lang.Error here.
	 */
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	/**
	 * Narrows the base return type to StuStatistics; it is null until setData runs.
	 */
	@Override
	public StuStatistics getData() {
		return data;
	}
	public void setData(StuStatistics data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "ApiStudyStatistics{" +
				"data=" + data +
				", errorMsg=" + errorMsg +
				'}';
	}
}
