/*
 * Holds two picture addresses for one course, one for the website and one for the app, as Strings
 * tagged @JsonKey. Both values are stored and returned as set, and toString prints them in single
 * quotes.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 课程的图片路径
 */
public class Coursepic {
	/**
	 * 网站地址
	 */
	@JsonKey
	private String webpicpath;
	/**
	 * APP地址
	 */
	@JsonKey
	private String apppicpath;

	public String getWebpicpath() {
		return webpicpath;
	}

	public void setWebpicpath(String webpicpath) {
		this.webpicpath = webpicpath;
	}

	public String getApppicpath() {
		return apppicpath;
	}

	public void setApppicpath(String apppicpath) {
		this.apppicpath = apppicpath;
	}

	@Override
	public String toString() {
		return "Coursepic{" +
				"webpicpath='" + webpicpath + '\'' +
				", apppicpath='" + apppicpath + '\'' +
				'}';
	}
}
