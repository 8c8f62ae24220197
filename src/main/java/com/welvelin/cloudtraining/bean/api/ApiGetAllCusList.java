/*
 * Response wrapper carrying one GetAllCusList object and an Error, each annotated @JsonKey. The
 * overrides of getErrorMsg and getData return the stored fields unchanged.
 */
package com.welvelin.cloudtraining.bean.api;

import com.welvelin.cloudtraining.bean.GetAllCusList;
import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;
import com.taldarel.frame.controller.Error;

public class ApiGetAllCusList extends BaseEntity2
{
	@JsonKey
	private Error errorMsg;
	@Override
	public Error getErrorMsg()
	{
		return errorMsg;
	}

	public void setErrorMsg(Error errorMsg)
	{
		this.errorMsg = errorMsg;
	}

	@JsonKey
	private GetAllCusList data;
	@Override
	public GetAllCusList getData()
	{
		return data;
	}

	public void setData(GetAllCusList data)
	{
		this.data = data;
	}

	/**
	 * Prints errorMsg before data, the reverse of several other wrappers here, so anything reading
	 * log output should not rely on field order.
	 */
	@Override
	public String toString()
	{
		return "ApiGetAllCusList{" +
				"errorMsg=" + errorMsg +
				", data=" + data +
				'}';
	}
}
