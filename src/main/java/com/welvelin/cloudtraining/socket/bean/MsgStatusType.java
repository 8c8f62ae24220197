/*
 * Maps the three sending states of a message to the status strings "0", "1" and "2".
 */
package com.welvelin.cloudtraining.socket.bean;

public enum MsgStatusType {
	SENDING("0"),SEND_FAIL("1"),SEND_SUCCESS("2");

	private String status;

	MsgStatusType(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

}
