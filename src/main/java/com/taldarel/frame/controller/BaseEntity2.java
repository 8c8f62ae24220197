package com.taldarel.frame.controller;

import com.taldarel.annotation.JsonKey;

public class BaseEntity2 {
	
	/**
	 * Static, so the value is shared by all instances, and the field holds an Error rather than a
	 * string.
	 */
	@JsonKey protected static Error errorMsg;
	
	@JsonKey protected static Object data;
	
	public Error getErrorMsg() {
		return this.errorMsg;
	}
	
	public Object getData() {
		return this.data;
	}
	
}
