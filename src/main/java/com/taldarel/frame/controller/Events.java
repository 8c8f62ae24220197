/*
 * Carries one public type value, such as an enum constant passed to OnRequestListener.
 */
package com.taldarel.frame.controller;

public class Events<T> {

	public T type;
	
	public Events(T type) {
		this.type = type;
	}
	
}
