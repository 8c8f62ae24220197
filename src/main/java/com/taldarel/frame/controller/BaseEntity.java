package com.taldarel.frame.controller;

import com.taldarel.annotation.JsonKey;

public class BaseEntity {
	
	/**
	 * Per instance, so each entity keeps its own value, and the decoders find this field but no
	 * setter for it.
	 */
	@JsonKey protected String errorMsg;
	
	@JsonKey protected Object data;
	
	public String getErrorMsg() {
		return this.errorMsg;
	}
	
	public Object getData() {
		return this.data;
	}
	
}
