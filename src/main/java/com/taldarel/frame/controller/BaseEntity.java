package com.taldarel.frame.controller;

import com.taldarel.annotation.JsonKey;

public class BaseEntity {
	
	/**
	 * Static, so every instance reads the same value, and the decoders find this field but no
	 * setter for it.
	 */
	@JsonKey protected static String errorMsg;
	
	@JsonKey protected static Object data;
	
	public String getErrorMsg() {
		return this.errorMsg;
	}
	
	public Object getData() {
		return this.data;
	}
	
}
