/*
 * Abstract base that forwards success and failure notifications, with their event and payload, to
 * the listener given at construction.
 */
package com.taldarel.frame.controller;

public abstract class RequestDispatcher {
	
	/**
	 * Not null-checked; a null listener makes both notify methods throw.
	 */
	private OnRequestListener onRequestListener;
	
	public RequestDispatcher(OnRequestListener onRequestListener) {
		this.onRequestListener = onRequestListener;
	}
	
	/**
	 * 成功事件分发
	 * 
	 * @param ievent
	 * @param jso
	 */
	public void notifySuccess(Events<Enum<?>> ievent, Object jso) {
		onRequestListener.success(ievent, jso);
	}
	
	/**
	 * 失败事件分发
	 * 
	 * @param ievent
	 * @param msg
	 */
	public void notifyFailure(Events<Enum<?>> ievent, Object msg) {
		onRequestListener.fail(ievent, msg);
	}
	
}
