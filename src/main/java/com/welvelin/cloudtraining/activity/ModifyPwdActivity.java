/*
 * Changes the user's password. On the commit button the three fields are read and checked locally
 * by validateModifyPwd, then sent with the stored user's account data through
 * RequestService.customPwd. When changePwd answers, the new password is written into the stored
 * user and also saved under "pre_pwd" before the screen closes. On failure the base class handles
 * the error and the progress dialog is dismissed.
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
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener{

	private EditText edtOldPwd,edtNewPwd,edtRenewPwd;
	
	/**新密码*/
	private String mNewPwd;
	/**旧密码*/
	private String mOldPwd;
	/**确认密码*/
	private String mRenewPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.l_modifypwd, R.drawable.ic_back, "修改密码", null, null);
		super.onCreate(savedInstanceState);
		edtOldPwd = (EditText) findViewById(R.id.edt_modifypwd_old_pwd);
		edtNewPwd = (EditText) findViewById(R.id.edt_modifypwd_new_pwd);
		edtRenewPwd = (EditText) findViewById(R.id.edt_modifypwd_renew_pwd);
		findViewById(R.id.btn_modifypwd_commit).setOnClickListener(this);
	}
	
	/**
	 * 验证修改密码
	 * @return true为通过。否则false
	 */
	private boolean validateModifyPwd(String oldPwd,String newPwd,String renewPwd){
		// Checks run in order and stop at the first failure, each with its own toast; example: an
		// old password "abc" fails the length check, so the new one is never examined.
		if (TextUtils.isEmpty(oldPwd)) {
			showToast("请输入旧密码");
		} else if (oldPwd.length() < 6 || oldPwd.length() > 16 || oldPwd.startsWith(" ") || oldPwd.endsWith(" ")) {
			AlertUtil.showShotToast(this, "旧密码应为6-16位字符，前后不能为空格");
		} else if (TextUtils.isEmpty(newPwd)) {
			showToast("请输入新密码");
		} else if (newPwd.length() < 6 || newPwd.length() > 16 || newPwd.startsWith(" ") || newPwd.endsWith(" ")) {
			showToast("新密码为6-16位字符，前后不能为空格");
		} else if (TextUtils.isEmpty(renewPwd)) {
			showToast("请再次输入新密码");
		} else if (!renewPwd.equals(newPwd)) {
			showToast("两次密码输入不一致");
		} else {
			return true;
		}
		
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modifypwd_commit:
			Tools.hideKeyBoard(this);
			// Values are kept in fields so success can store mNewPwd after the asynchronous reply.
			mOldPwd = edtOldPwd.getText().toString();
			mNewPwd = edtNewPwd.getText().toString();
			mRenewPwd = edtRenewPwd.getText().toString();
			if (validateModifyPwd(mOldPwd, mNewPwd, mRenewPwd)) {
				super.startProgressDialog(true);
				Login user = CloudTrainingApplication.getUser(this);
				RequestService.customPwd(this, CloudTrainingApplication.getKeyStore(this),1, user.getAccno(), user.getLoginkey(), "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", mOldPwd,"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", mNewPwd);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void success(Events<Enum<?>> enumEvents, Object data) {
		super.stopProgressDialog();
		switch ((RequestMethod)enumEvents.type) {
		case changePwd:
			Login login = CloudTrainingApplication.getUser(this);
			// Updating the cached user makes later getUser calls return the new password.
			login.setPassword(mNewPwd);
			CloudTrainingApplication.setUser(this, login);
			Tools.saveObject(this, mNewPwd, "pre_pwd");
			showToast("修改成功");
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void fail(Events<Enum<?>> enumEvents, Object data) {
		super.fail(enumEvents, data);
		super.stopProgressDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are reported in pairs for usage statistics.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
