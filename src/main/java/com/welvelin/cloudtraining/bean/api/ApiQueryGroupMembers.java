/*
 * Holds a list of GroupDetail.GroupMember entries together with an Error value, readable through
 * the overridden BaseEntity2 getters.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GroupDetail;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

import java.util.List;

public class ApiQueryGroupMembers extends BaseEntity2 {

	@JsonKey
	private Error errorMsg;
	@JsonKey
	private List<GroupDetail.GroupMember> data;

	@Override
	public Error getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Narrows the base return type, so callers get List<GroupDetail.GroupMember> without a cast.
	 */
	@Override
	public List<GroupDetail.GroupMember> getData() {
		return data;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getData.
	 */
	public void setData(List<GroupDetail.GroupMember> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ApiQueryGroupMembers{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}
}
