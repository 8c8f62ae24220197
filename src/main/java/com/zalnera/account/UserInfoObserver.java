/*
 * Logs the user-info JSON reply and passes it, with its error code, to the Account's listener
 * without reading any of its fields.
 */
package com.zalnera.account;

import com.zalnera.videoplayer.utils.LogUtils;
import com.pptv.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONObject;

final class UserInfoObserver implements SNRequestObserver {
	final Account account;
	
	UserInfoObserver(Account account) {
		this.account = account;
	}
	
	@Override
	public final void dealWithRequestResult(JSONObject retJson, int errorCode) {
        LogUtils.error("dealWithRequestResult: " + retJson);
		account.listener.onResponse(retJson, errorCode);
	}
}
