/*
 * Carries no fields; its toString returns only the fixed class label.
 */
package com.welvelin.cloudtraining.bean;

public class ModifyPassword {

	@Override
	public String toString() {
		return "ModifyPassword{}";
	}
}
