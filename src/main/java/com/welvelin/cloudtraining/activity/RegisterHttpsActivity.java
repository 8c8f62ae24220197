/*
 * Registration by mobile number and name only, with no password field. validateRegHttps checks the
 * input, then registerHttps is sent with both values. On success, the number is stored as
 * pre_mobile and pre_pwd is blanked. A confirm dialog then says the login password was sent to the
 * registered phone, and confirming it closes the screen. The agreement checkbox is ticked by hand
 * or when ServiceAgreementActivity returns RESULT_OK.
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
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.ValidateUtil;
import com.taldarel.frame.controller.Events;

public class RegisterHttpsActivity extends BaseActivity implements View.OnClickListener {

	private EditText edtMobile, edtName;

	private CheckBox ckbAgree;

	private TextView tvService;

	private Button btnCommit;
	
	/**
	 * Kept from the commit click so that success can store the same number that was sent.
	 */
	private String mMobile;
	
	private final int REQUEST_CODE_TO_SERVICE_AGREEMENT = 899;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_register_https, R.drawable.ic_back, "注册", null, null);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		edtMobile = (EditText) findViewById(R.id.edt_reg_https_mobile);
		edtName = (EditText) findViewById(R.id.edt_reg_https_name);
		ckbAgree = (CheckBox) findViewById(R.id.ckb_reg_https_agree);
		tvService = (TextView) findViewById(R.id.tv_reg_https_sv);
		btnCommit = (Button) findViewById(R.id.btn_reg_https_commit);

		tvService.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}
	
	/**
	 * Trimming is used only for the emptiness checks; isMobile and isName receive the text exactly
	 * as typed. For example, a phone entry of only spaces trims to empty and gets the "enter
	 * phone" toast. The method returns true only when all five checks pass.
	 */
	private boolean validateRegHttps(String phone, String name){
		boolean flag = false;
		if(TextUtils.isEmpty(phone.trim())){
			AlertUtil.showShotToast(this, "请输入手机号");
		}else if(!ValidateUtil.isMobile(phone)){
			AlertUtil.showShotToast(this, "请输入正确的手机号");
		}else if(TextUtils.isEmpty(name.trim())){
			AlertUtil.showShotToast(this, "请输入姓名");
		}else if(!ValidateUtil.isName(name)){
			AlertUtil.showShotToast(this, "姓名只能为汉字和字母");
		}else if(!ckbAgree.isChecked()){
			showToast("注册须同意'服务协议'");
		}else{
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_TO_SERVICE_AGREEMENT:
			// Only RESULT_OK from the agreement screen ticks the box.
			if (resultCode == RESULT_OK) {
				ckbAgree.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reg_https_sv:
			// 服务协议
			Intent intent2ServiceAgreement = new Intent(RegisterHttpsActivity.this, ServiceAgreementActivity.class);
			intent2ServiceAgreement.putExtra("key_service_agreement", 1);
			startActivityForResult(intent2ServiceAgreement, REQUEST_CODE_TO_SERVICE_AGREEMENT);
			break;
		case R.id.btn_reg_https_commit:
			// 注册
			Tools.hideKeyBoard(this);
			mMobile = edtMobile.getText().toString();
			String strName = edtName.getText().toString();
			if(validateRegHttps(mMobile, strName)){
				RequestService.registerHttps(RegisterHttpsActivity.this, CloudTrainingApplication.getKeyStore(RegisterHttpsActivity.this), mMobile, strName);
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
		switch ((RequestMethod) enumEvents.type) {
		// Only the register result is handled. Other request types just close the progress dialog.
		case register:
			Tools.saveObject(RegisterHttpsActivity.this, mMobile, "pre_mobile");
			Tools.saveObject(RegisterHttpsActivity.this, "", "pre_pwd");
			AlertUtil.showConfirmAlerDialog(this, "恭喜注册成功！\n\n您的登录密码已经发送至您的注册手机，请查收！", "确定", "", false, new AlertUtil.CallBackConfirmAlertDialog() {
				
				@Override
				public void confirm() {
					// The screen closes only through confirm; canceled does nothing.
					RegisterHttpsActivity.this.finish();
				}
				
				@Override
				public void canceled() {
					
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		// The base class handles the failure, then the dialog is closed. Nothing is retried.
		super.fail(enumEvents, o);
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
		/**
		 * 在结束页面时记录时间
		 */
		StatService.onPause(this);
	}
}
