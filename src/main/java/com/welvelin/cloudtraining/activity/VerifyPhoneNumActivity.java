/*
 * Lets the user request a verification code for a phone number or email and then submit it. The
 * code is either checked, which leads to a password reset when the operate code is 3, or used to
 * bind the account to the current user when the operate code is 4 or 5. The operate code comes
 * from the intent and drives the title, input hints, validation and which request onClick and
 * toNext send. Requests go through RequestService with this activity as callback. Success and fail
 * stop the progress dialog and re-enable the code button, and a successful send starts a
 * once-per-second countdown that blocks re-requesting.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.ValidateUtil;
import com.taldarel.frame.controller.Events;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyPhoneNumActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Intent extra key holding the operate code. A missing extra reads as 0, which still lets a
	 * code be sent but makes toNext return without any request.
	 */
	public static final String KEY_VERIFICATION_OPERATE = "key_verification_operate";
	
	private static final int DEAL_STATUS_SEND_MSG = 1;
	private static final int DEAL_STATUS_VERIFY = 2;
	
	private EditText edtPhone;
	private EditText edtCaptcha;
	private Button btnVerifyCode;
	private Button btnNext;
	/**
	 * Seconds left in the resend countdown; setVerCodeBtnSate resets it to 120 for a mobile number
	 * and 300 for an email.
	 */
	private int time = 120;
	/**
	 * Countdown timer; it is cancelled when the countdown passes zero or when the activity is
	 * destroyed.
	 */
	private Timer timer = null;
	
	private String mAccount = null;
	private String mCaptcha = null;
	
	private int verificationOperate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CloudTrainingApplication.actsNeedToFinish.add(this);
		this.addViews(R.layout.l_verify_phone_num, R.drawable.ic_back,
				"验证账号", null, null);
		super.onCreate(savedInstanceState);

		verificationOperate = getIntent().getIntExtra(KEY_VERIFICATION_OPERATE, 0);

		edtPhone = (EditText) this.findViewById(R.id.edt_vfphone_phone);
		edtCaptcha = (EditText) this.findViewById(R.id.edt_vfphone_captcha);
		btnVerifyCode = (Button) this.findViewById(R.id.btn_vfphone_sendmsg);
		btnVerifyCode.setOnClickListener(this);
		btnNext = (Button) this.findViewById(R.id.btn_vfphone_next);
		btnNext.setOnClickListener(this);
		
		// 4: bind mobile, 5: bind email
		if(verificationOperate==4){
			super.setTitle("手机号绑定");
			edtPhone.setHint("请输入手机号");
			// Caps input at the app's configured mobile length and brings up a numeric keyboard,
			// since operate 4 accepts only mobile numbers.
			edtPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_mobile)) });
			edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
			btnNext.setText("绑定");
		}
		else if(verificationOperate==5){
			super.setTitle("邮箱绑定");
			edtPhone.setHint("请输入邮箱");
			btnNext.setText("绑定");
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its task no longer posts label updates to this activity after it
		// is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
		
	}

	/**
	 * Returns true only if the trimmed text is non-empty and matches the form the operate code
	 * asks for: mobile for 4, email for 5, and either for any other code. Otherwise it shows a
	 * matching toast and returns false. For example, operate 4 with an email address gets the
	 * correct-phone toast.
	 */
	private boolean validateAccount(String account){
		boolean validate = false;
		
		if(TextUtils.isEmpty(account.trim())){
			if(verificationOperate==4)
				AlertUtil.showShotToast(this, "请输入手机号");
			else if(verificationOperate==5)
				AlertUtil.showShotToast(this, "请输入邮箱");
			else
				AlertUtil.showShotToast(this, "请输入手机号/邮箱");
		}
		else if(verificationOperate==4&&
				!ValidateUtil.isMobile(account)){
			AlertUtil.showShotToast(this, "请输入正确的手机号");
		}
		else if(verificationOperate==5&&
				!ValidateUtil.isEmail(account)){
			AlertUtil.showShotToast(this, "请输入正确的邮箱");
		}
		else if(!ValidateUtil.isMobile(account)&&
				!ValidateUtil.isEmail(account)){
			AlertUtil.showShotToast(this, "请输入手机号/邮箱");
		}
		else{
			validate = true;
		}
		
		return validate;
	}

	/**
	 * Makes the code button unclickable and counts down from 120 seconds for a mobile number or
	 * 300 for an email. The first tick runs at once, so a mobile account shows 120 down to 0. The
	 * tick after 0 drops time to -1 and makes the button clickable again, about 121 seconds after
	 * the start. If mAccount matches neither form, time keeps its last value.
	 */
	private void setVerCodeBtnSate() {
		btnVerifyCode.setClickable(false);
		if(ValidateUtil.isMobile(mAccount)){
			time = 120;
		}
		else if(ValidateUtil.isEmail(mAccount)){
			time = 300;
		}
		
		// count down once per second until the code can be requested again
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on a background thread, so the button updates are moved onto the
				// UI thread.
				VerifyPhoneNumActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setStartBtnState();
						time--;
						if (time < 0) {
							setEndBtnState();
							timer.cancel();
						}
					}
				});
			}
		}, 0, 1000);
	}

	private void setStartBtnState() {
		btnVerifyCode.setText("重新获取(" + time + "秒)");
	}

	private void setEndBtnState() {
		btnVerifyCode.setText("重新获取");
		btnVerifyCode.setClickable(true);
		btnVerifyCode.setOnClickListener(this);
	}

	private boolean isBind(){
		return verificationOperate==4||
				verificationOperate==5;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vfphone_sendmsg:
			mAccount = edtPhone.getText().toString();
			if(!validateAccount(mAccount))
				return;
			
			// Stays disabled until success or fail re-enables it, so a second tap cannot send
			// another request while this one is pending.
			btnVerifyCode.setEnabled(false);

			int vo = verificationOperate;
			// binding requests use their own verification operate
			if(isBind()){
				vo = 6;
			}
			
			RequestService.customVerification(this,
					CloudTrainingApplication.getKeyStore(this), vo,
					"S1", mAccount,
					"VERIFICATION_SECRET_PLACEHOLDER");
			this.startProgressDialog(true);
			break;
		case R.id.btn_vfphone_next:
			toNext();
			break;
		default:
			break;
		}
	}

	/**
	 * Validates the account, then requires a non-zero operate code and a non-empty captcha. For
	 * operate 4 or 5 it binds the account to the logged-in user's accno; for any other code it
	 * sends the captcha for checking under the original operate code.
	 */
	private void toNext(){
		mAccount = edtPhone.getText().toString();
		mCaptcha = edtCaptcha.getText().toString();
		
		if(!validateAccount(mAccount))
			return;
		
		if(verificationOperate==0)
			return;
		
		if(TextUtils.isEmpty(mCaptcha)){
			super.showToast("请输入验证码");
			return;
		}

		btnVerifyCode.setEnabled(false);
		this.startProgressDialog(true);
		
		if(isBind()){
			RequestService.customBind(this, CloudTrainingApplication
					.getKeyStore(this), CloudTrainingApplication.getUser(this)
					.getAccno(), mAccount, mCaptcha);
			// This return keeps a bind from also sending a verification check.
			return;
		}
		
		RequestService.customVerification(this, CloudTrainingApplication
				.getKeyStore(this), verificationOperate,
				"S2", mAccount,
				mCaptcha);
	}
	
	/**
	 * Every success re-enables the code button. After a send, though, the countdown's
	 * setClickable(false) still blocks taps until the countdown ends.
	 */
	@Override
	public void success(Events<Enum<?>> enumEvents, Object data) {
		super.stopProgressDialog();
		btnVerifyCode.setEnabled(true);

		switch ((RequestMethod) enumEvents.type) {
		case sendVerification:
			super.showToast("验证码发送成功");
			setVerCodeBtnSate();
			break;
		case checkVerification:
			Intent intent2Next = null;
			// Only operate 3 has a next screen, which receives the account and captcha as extras;
			// for other codes the user stays on this screen.
			switch (verificationOperate) {
			case 3:
				intent2Next = new Intent(this, ResetPwdActivity.class);
				intent2Next
						.putExtra("key_reset_pwd_account", mAccount);				
				intent2Next
				.putExtra("key_reset_pwd_captcha", mCaptcha);
				break;
			}
			
			if(intent2Next!=null)
				startActivity(intent2Next);
			break;
		case customBind:
			super.showToast("绑定成功");
			// RESULT_OK tells the caller that the bind went through, just before this activity
			// closes.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object data) {
		super.fail(enumEvents, data);
		super.stopProgressDialog();
		btnVerifyCode.setEnabled(true);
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
