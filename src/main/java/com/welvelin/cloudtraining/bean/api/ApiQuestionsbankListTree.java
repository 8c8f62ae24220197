/*
 * Wraps a list of QuestionsbankListTree nodes and an Error value, read back through the overridden
 * BaseEntity2 getters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.QuestionsbankListTree;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiQuestionsbankListTree extends BaseEntity2 {
	@JsonKey
	private Error errorMsg;
	/**
	 * Kept as a List, so an empty list and a null field are distinct states for callers.
	 */
	@JsonKey
	private List<QuestionsbankListTree> data;
	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}
	@Override
	public List<QuestionsbankListTree> getData() {
		return data;
	}
	/**
	 * Assigns the given list reference without copying it, so the caller and this object share one
	 * list.
	 */
	public void setData(List<QuestionsbankListTree> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "ApiQuestionsbankListTree{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}
}
