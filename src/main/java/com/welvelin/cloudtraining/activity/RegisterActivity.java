/*
 * Registration screen for an account that is either a mobile number or an email address. The user
 * first asks for a verification code: customVerification is sent, and on success the send button
 * runs a once-per-second countdown. The user then submits the account, the password twice and the
 * code; validateReg checks them and, if they pass, customRegister is sent. Both requests report
 * back through success and fail, keyed on RequestMethod. A finished registration stores the
 * account as pre_mobile, blanks pre_pwd, adds the account to the login history and closes the
 * screen. The agreement checkbox can be ticked by hand, or ticked when ServiceAgreementActivity
 * returns RESULT_OK.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.ValidateUtil;
import com.taldarel.frame.controller.Events;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtRegMobile, edtRegPwd, edtRegRepwd, edtRegCaptcha;

	private Button btnRegSendCaptcha;

	private CheckBox ckbRegAgree;

	private TextView tvRegSv;

	private Button btnRegCommit;

	public static final String KEY_REGISTER_MOBILE = "key_register_mobile";
	
	/**
	 * Set by both the send-code click and the commit click. setVerCodeBtnSate reads it to pick the
	 * countdown length, and success reads it for what it stores.
	 */
	private String mAccount;
	private String mPwd;
	private String mCaptcha;
	
	/**
	 * Request code for ServiceAgreementActivity, matched again in onActivityResult.
	 */
	private final int REQUEST_CODE_TO_SERVICE_AGREEMENT = 899;
	
	/**
	 * Seconds left on the countdown: 120 for a mobile number, 300 for an email address.
	 */
	private int time = 0;
	
	/**
	 * A new Timer is made for each successful code send. The UI task cancels it once time drops
	 * below 0.
	 */
	private Timer timer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_register, R.drawable.ic_back, "注册", null, null);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		edtRegMobile = (EditText) findViewById(R.id.edt_reg_mobile);
		edtRegPwd = (EditText) findViewById(R.id.edt_reg_pwd);
		edtRegRepwd = (EditText) findViewById(R.id.edt_reg_repwd);
		edtRegCaptcha = (EditText) findViewById(R.id.edt_reg_captcha);
		btnRegSendCaptcha = (Button) findViewById(R.id.btn_reg_send_captcha);
		ckbRegAgree = (CheckBox) findViewById(R.id.ckb_reg_agree);
		tvRegSv = (TextView) findViewById(R.id.tv_reg_sv);
		btnRegCommit = (Button) findViewById(R.id.btn_reg_commit);

		btnRegSendCaptcha.setOnClickListener(this);
		tvRegSv.setOnClickListener(this);
		btnRegCommit.setOnClickListener(this);
	}
	
	/**
	 * Checks run in a fixed order, and only the first failure shows a toast. The method returns
	 * true only when every check passes. For example, "abcde" fails on length 5, and " abc123"
	 * fails because it starts with a space, even though its length of 7 is within 6 to 16.
	 */
	private boolean validateReg(String account, String pwd, String repwd, String captcha){
		boolean flag = false;
		
		if(TextUtils.isEmpty(account)){
			showToast("请输入手机号/邮箱");
		}else if(!ValidateUtil.isMobile(account) && !ValidateUtil.isEmail(account)){
			showToast("请输入正确的手机号/邮箱");
		}else if(TextUtils.isEmpty(pwd)){
			showToast("请输入密码");
		}else if(pwd.length() < 6 || pwd.length() > 16 || pwd.startsWith(" ") || pwd.endsWith(" ")){
			showToast("密码为6-16位字符，前后不能为空格");
		}else if(TextUtils.isEmpty(repwd)){
			showToast("请再次输入密码");
		}else if(!repwd.equals(pwd)){
			showToast("两次密码输入不一致");
		}else if(TextUtils.isEmpty(captcha)){
			showToast("请输入验证码");
		}else if(!ckbRegAgree.isChecked()){
			showToast("注册须同意'服务协议'");
		}else{
			flag = true;
		}
		
		return flag;
	}
	
	private void setVerCodeBtnSate(){
		
		// Clicks stay off for the whole countdown. Only setEndBtnState turns them back on.
		btnRegSendCaptcha.setClickable(false);
		
		if(ValidateUtil.isMobile(mAccount)){
			time = 120;
		}else if(ValidateUtil.isEmail(mAccount)){
			time = 300;
		}
		
		// The task first runs with no delay and then repeats every 1000 ms. Each run posts its
		// work to the UI thread, because Android views may only be changed there.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The label is set before the decrement, so a mobile countdown shows 120
						// down to 0 over 121 ticks. The tick that shows 0 leaves time at -1, which
						// restores the button and stops the timer.
						setStartBtnState();
						time--;
						if(time < 0){
							setEndBtnState();
							timer.cancel();
						}
					}
				});
			}
		}, 0, 1000);
	}
	
	private void setStartBtnState(){
		btnRegSendCaptcha.setText("重新获取(" + time + "秒)");
	}
	
	private void setEndBtnState(){
		btnRegSendCaptcha.setText("重新获取");
		btnRegSendCaptcha.setClickable(true);
		// The listener is attached again together with the restored text and clickability.
		btnRegSendCaptcha.setOnClickListener(RegisterActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_TO_SERVICE_AGREEMENT:
			if (resultCode == RESULT_OK) {
				ckbRegAgree.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reg_send_captcha:
			// 发送验证码
			mAccount = edtRegMobile.getText().toString();
			if(TextUtils.isEmpty(mAccount)){
				showToast("请输入手机号/邮箱");
			}else if(!ValidateUtil.isMobile(mAccount) && !ValidateUtil.isEmail(mAccount)){
				showToast("请输入正确的手机号/邮箱");
			}else{
				// Disabled while the code request is pending. success enables it again for every
				// request type, but fail does so only for sendVerification.
				btnRegSendCaptcha.setEnabled(false);
				RequestService.customVerification(RegisterActivity.this, CloudTrainingApplication.getKeyStore(this), 1, "S1", mAccount, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
				super.startProgressDialog(true);
			}
			break;
		case R.id.tv_reg_sv:
			// 服务协议
			Intent intent2ServiceAgreement = new Intent(RegisterActivity.this, ServiceAgreementActivity.class);
			intent2ServiceAgreement.putExtra("key_service_agreement", 1);
			startActivityForResult(intent2ServiceAgreement, REQUEST_CODE_TO_SERVICE_AGREEMENT);
			break;
		case R.id.btn_reg_commit:
			// 注册
			mAccount = edtRegMobile.getText().toString();
			mPwd = edtRegPwd.getText().toString();
			String strRepwd = edtRegRepwd.getText().toString();
			mCaptcha = edtRegCaptcha.getText().toString();
			if(validateReg(mAccount, mPwd, strRepwd, mCaptcha)){
				RequestService.customRegister(RegisterActivity.this, CloudTrainingApplication.getKeyStore(this), mAccount, mPwd, mCaptcha);
				super.startProgressDialog(true);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object o) {
		super.stopProgressDialog();
		// Enabling here does not end a countdown. setVerCodeBtnSate, called just below, has
		// already turned clickability off.
		btnRegSendCaptcha.setEnabled(true);
		switch ((RequestMethod) enumEvents.type) {
		case sendVerification:
			showToast("验证码发送成功");
			setVerCodeBtnSate();
			break;
		case register:
			showToast("注册成功");
			// The account is stored and the saved password is blanked. The login history then gets
			// the account too.
			Tools.saveObject(RegisterActivity.this, mAccount, "pre_mobile");
			Tools.saveObject(RegisterActivity.this, "", "pre_pwd");
			Tools.addLoginMobileHistory(RegisterActivity.this, mAccount);
			RegisterActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		// The base class handles the failure first, then the progress dialog is closed.
		super.fail(enumEvents, o);
		super.stopProgressDialog();
		switch ((RequestMethod) enumEvents.type) {
		case sendVerification:
			btnRegSendCaptcha.setEnabled(true);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 在结束页面时记录时间
		 */
		StatService.onPause(this);
	}
}
