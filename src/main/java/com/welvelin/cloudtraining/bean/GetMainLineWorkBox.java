/*
 * Wraps a response whose only payload is the wbs list of MainLineWorkBox entries, exposed through
 * plain accessors and toString.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 主线工作箱返回实体
 */

public class GetMainLineWorkBox {
	@JsonKey
	private List<MainLineWorkBox> wbs;

	@Override
	public String toString() {
		return "GetMainLineWorkBox{" +
				"wbs=" + wbs +
				'}';
	}

	public List<MainLineWorkBox> getWbs() {
		return wbs;
	}

	public void setWbs(List<MainLineWorkBox> wbs) {
		this.wbs = wbs;
	}
}
