/*
 * Lets a user who already has a verification code pick a new password for the account passed in
 * the intent. The click handler checks the two entries with validateResetPwd and, if they pass and
 * an account is present, sends customPwd with the account, the code from the intent and the new
 * password. On success it stores the account under "pre_mobile" and an empty value under
 * "pre_pwd", then shows the new password masked. Confirming that dialog clears the shared list of
 * activities this screen adds itself to.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

public class ResetPwdActivity extends BaseActivity {
	public static final String KEY_RESET_PWD_ACCOUNT = "key_reset_pwd_account";
	public static final String KEY_RESET_PWD_CAPTCHA = "key_reset_pwd_captcha";
	
	private EditText edtPwd;
	private EditText edtRePwd;
	
	private String mAccount;
	private String mPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Adding itself here means the clearActsNeedToFinish call in the success dialog covers
		// this screen as well.
		CloudTrainingApplication.actsNeedToFinish.add(ResetPwdActivity.this);
		super.addViews(R.layout.l_resetpwd, R.drawable.ic_back, "重置密码", null, null);
		super.onCreate(savedInstanceState);
		mAccount = getIntent().getStringExtra(KEY_RESET_PWD_ACCOUNT);
		edtPwd = (EditText) findViewById(R.id.edt_resetpwd_new_pwd);
		edtRePwd = (EditText) findViewById(R.id.edt_resetpwd_renew_pwd);
		findViewById(R.id.btn_resetpwd_commit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPwd = edtPwd.getText().toString();
				String strRepwd = edtRePwd.getText().toString();
				if (validateResetPwd(mPwd, strRepwd) && !TextUtils.isEmpty(mAccount)) {
					startProgressDialog(true);
					RequestService.customPwd(ResetPwdActivity.this, 
							CloudTrainingApplication.getKeyStore(ResetPwdActivity.this),
							2, 
							"3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", 
							"3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", 
							mAccount, 
							"3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", 
							getIntent().getStringExtra(KEY_RESET_PWD_CAPTCHA), 
							mPwd);
				}
			}
		});
	}
	
	/***
	 * 验证新密码是否合法
	 */
	private boolean validateResetPwd(String pwd, String repwd) {
		// Checks run in order and only the first failing rule shows its toast. Example: "abc"
		// fails the 6 to 16 length rule, " abcdef" fails the edge-space rule, and "abcdef" with a
		// different repeat fails the match rule.
		boolean valid = false;
		if (TextUtils.isEmpty(pwd)) {
			showToast("请输入新密码");
		} else {
			if (pwd.length() < 6 || pwd.length() > 16 || pwd.startsWith(" ") || pwd.endsWith(" ")) {
				showToast("密码为6-16位字符，前后不能为空格");
			} else {
				if (TextUtils.isEmpty(repwd)) {
					showToast("请再次输入新密码");
				} else {
					if (!repwd.equals(pwd)) {
						showToast("两次密码输入不一致");
					} else {
						valid = true;
					}
				}
			}
		}
		return valid;
	}
	
	@Override
	public void success(Events<Enum<?>> event, Object object) {
		super.stopProgressDialog();
		switch ((RequestMethod) event.type) {
		case resetPwd:
			// "pre_pwd" is stored as empty, so the old password is not kept beside the account.
			Tools.saveObject(this, mAccount, "pre_mobile");
			Tools.saveObject(this, "", "pre_pwd");
			// mPwd has passed validation, so it has at least 6 characters and both charAt calls
			// are in range. Example: "secret1" is shown as "s**1".
			AlertUtil.showConfirmAlerDialog(
					ResetPwdActivity.this, 
					"亲爱的用户:\n\n您的密码已成功重置为\n"
					+mPwd.charAt(0) + "**" +mPwd.charAt(mPwd.length()-1)
					+"\n要牢记哦", "确定", null, false, new AlertUtil.CallBackConfirmAlertDialog() {
						
						@Override
						public void confirm() {
							CloudTrainingApplication.clearActsNeedToFinish();
						}
						
						@Override
						public void canceled() {}
					});
			break;

		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object object) {
		super.fail(event, object);
		// The dialog is closed after the base failure handling runs.
		super.stopProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
