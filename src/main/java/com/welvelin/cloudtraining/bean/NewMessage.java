/*
 * Holds three message strings marked @JsonKey; each starts as an empty string, so its getter never
 * returns null unless a setter passes null.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class NewMessage {
	@JsonKey
	private String rmtype = "";
	@JsonKey
	private String rmdates = "";
	@JsonKey
	private String rmbody = "";

	public String getRmtype() {
		return rmtype;
	}

	public void setRmtype(String rmtype) {
		this.rmtype = rmtype;
	}

	public String getRmdates() {
		return rmdates;
	}

	public void setRmdates(String rmdates) {
		this.rmdates = rmdates;
	}

	public String getRmbody() {
		return rmbody;
	}

	public void setRmbody(String rmbody) {
		this.rmbody = rmbody;
	}

	@Override
	public String toString() {
		// Joins the pairs with no separator, so rmtype "a", rmdates "" and rmbody "b" give
		// NewMessage{rmtype=armdates=rmbody=b}.
		return "NewMessage{" + "rmtype=" + rmtype + "rmdates=" + rmdates
				+ "rmbody=" + rmbody + "}";
	}
}
