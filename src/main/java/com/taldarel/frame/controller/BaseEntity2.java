package com.taldarel.frame.controller;

import com.taldarel.annotation.JsonKey;

public class BaseEntity2 {
	
	/**
	 * Held per instance, and the field holds an Error rather than a
	 * string.
	 */
	@JsonKey protected Error errorMsg;
	
	@JsonKey protected Object data;
	
	public Error getErrorMsg() {
		return this.errorMsg;
	}
	
	public Object getData() {
		return this.data;
	}
	
}
