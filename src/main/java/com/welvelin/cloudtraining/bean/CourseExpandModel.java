/*
 * Groups one CourSeWare as a parent with a list of CourSeWare children. Both fields start null and
 * change only through the setters, so callers must check them before use.
 */
package com.welvelin.cloudtraining.bean;

import java.util.List;

public class CourseExpandModel {
	private CourSeWare courSeWare;
	private List<CourSeWare> courSeWareChild;

	public CourSeWare getCourSeWare() {
		return courSeWare;
	}

	public void setCourSeWare(CourSeWare courSeWare) {
		this.courSeWare = courSeWare;
	}

	public List<CourSeWare> getCourSeWareChild() {
		return courSeWareChild;
	}

	public void setCourSeWareChild(List<CourSeWare> courSeWareChild) {
		this.courSeWareChild = courSeWareChild;
	}
}
