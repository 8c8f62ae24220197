package com.taldarel.frame.controller;

/** 网络请求回答对象 */
public interface OnRequestListener {
	
	/**
	 * 成功事件分发
	 * 
	 * @param ievent
	 * @param jso
	 */
	void success(Events<Enum<?>> ievent, Object jso);
	
	/**
	 * 失败事件分发
	 * 
	 * @param ievent
	 * @param msg
	 */
	void fail(Events<Enum<?>> ievent, Object msg);
	
}
