/*
 * Wraps the Matrix account calls for login, SMS code, registration, user info, billing and
 * username lookup, giving each call a new observer bound to this Account. Every observer later
 * passes the raw JSON reply and the error code to the listener stored here. init must therefore
 * run first, or the context and listener are still null.
 */
package com.zalnera.account;

import android.content.Context;

import com.zalnera.videoplayer.utils.LogUtils;
import com.pptv.thridapp.Matrix;

public class Account {
	private Context context = null;
	/**
	 * Package-private so the observers can reach it; each of them calls onResponse on it with no
	 * null check.
	 */
	AccountListener listener = null;
	
	public void init(Context ctx, AccountListener listener) {
		this.context = ctx;
		this.listener = listener;
		Matrix.init(this.context, "channelID", 0, false);
		LogUtils.error("Account init");
	}
	
	/**
	 * Only the login observer also receives the user name, because it records that name in
	 * BipHelper when login succeeds.
	 */
	public void login(String userName, String password) {
		LogUtils.error("login: username=" + userName + ", password=***");
		Matrix.doLogin(this.context, userName, password, "com.pptv.pp", false, new LoginObserver(this, userName));
	}
	
	public void sendAuthCode(String phoneNumber) {
		LogUtils.error("sendAuthCode: " + phoneNumber);
		Matrix.doRegisterCode(this.context, phoneNumber, true, new SendAuthCodeObserver(this));
	}
	
	public void register(String phoneNumber, String password, String smsCode) {
		LogUtils.error("register: username=" + phoneNumber + ", password=***, smscode=" + smsCode);
		Matrix.doRegister(this.context, phoneNumber, password, smsCode, "com.pptv.ddd", true, new RegisterObserver(this));
	}
	
	public void getUserInfo(String userName, String token) {
		LogUtils.error("getUserInfo: username=" + userName + ", token=***");
		Matrix.doUserInfo(this.context, userName, token, true, new UserInfoObserver(this));
	}
	
	public void getUserScore(String userName, String token) {
		LogUtils.error("getUserScore: username=" + userName + ", token=***");
		Matrix.doUserBilling(this.context, userName, token, true, new UserScoreObserver(this));
	}

	public void queryUserName(String userName) {
		LogUtils.error("queryUserName: " + userName);
		Matrix.doQueryUsernameExist(this.context, userName, "mobilephoneno", false, new QueryUserNameObserver(this));
	}
}
