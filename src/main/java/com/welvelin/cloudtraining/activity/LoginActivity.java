/*
 * Collects an account and password, checks them locally and sends a login request through
 * RequestService; the reply comes back later in success or fail, chosen by its RequestMethod. A
 * successful login stores the user, starts the socket service, syncs the IM user record, saves the
 * credentials and login history, sets the push alias and then posts a handler message that uploads
 * device info. The back key and the title bar's left button both go through backClick, which picks
 * the next screen by whether this screen was opened after a login failure. The saved account,
 * password and account history are loaded back into the fields on every onResume.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.bean.Origin;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CTelephoneInfo;
import com.welvelin.cloudtraining.util.JPushUtil;
import com.welvelin.cloudtraining.util.LyJPushSetTagUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Boolean intent extra read by backClick: when true, leaving clears all activities and opens
	 * HomeTabActivity instead of only finishing.
	 */
	public static final String KEY_IS_LOGIN_FAILURE = "key_is_login_failure";

	public static final String TAG = LoginActivity.class.getSimpleName();

	//登录用户名、密码
	private AutoCompleteTextView edtUsername;
	private EditText edtPwd;

	//用户名输入框清除按钮；密码框清除按钮
	private ImageView ivUserNameClear;
	private ImageView ivPwdClear;

	/**
	 * Set from the fields in doLogin and read again in success, so what gets stored is what was
	 * sent, even if the fields are edited while the request is pending.
	 */
	private String  mUserName;
	private String mPwd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_login, R.drawable.ic_back, "登录", null, null);
		super.onCreate(savedInstanceState);
		// 设置电话信息
		CTelephoneInfo.getInstance(this).setCTelephoneInfo();
		infLgView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//百度统计
		StatService.onResume(this);
		// 关联数据
		infLgData();
	}

	private void infLgView() {
		// 用户名密码
		edtUsername = (AutoCompleteTextView) findViewById(R.id.edt_lg_username);
		// 清除按钮
		ivUserNameClear = (ImageView) findViewById(R.id.iv_login_username_edt_clear);
		ivPwdClear = (ImageView) findViewById(R.id.iv_login_pwd_edt_clear);
		edtPwd = (EditText) findViewById(R.id.edt_lg_pwd);
		// 注册输入框监听事件
		edtUsername.addTextChangedListener(new LoginTextWatcher(edtUsername,ivUserNameClear));
		edtUsername.setOnFocusChangeListener(new LoginOnFocusChangeListener(edtUsername, ivUserNameClear));
		edtPwd.addTextChangedListener(new LoginTextWatcher(edtPwd, ivPwdClear));
		edtPwd.setOnFocusChangeListener(new LoginOnFocusChangeListener(edtPwd,ivPwdClear));

		// 密码输入框
		edtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				boolean b = false;
				// A matching editor action id or key code submits the login straight from the
				// password field; returning true consumes it, otherwise the default editor
				// handling runs.
				if (actionId == 2 || (event != null && event.getKeyCode() == 66)) {
					doLogin();
					b = true;
				}
				return b;
			}
		});
		// 清除按钮输入框
		ivUserNameClear.setOnClickListener(this);
		ivPwdClear.setOnClickListener(this);
		// 点击忘记密码监听事件
		findViewById(R.id.tv_lg_reset_pwd).setOnClickListener(this);
		// 点击注册监听事件
		findViewById(R.id.btn_lg_register).setOnClickListener(this);
		// 点击登录监听事件
		findViewById(R.id.btn_lg_login).setOnClickListener(this);
		// 点击返回按钮监听事件
		super.setButtonLeftLltOnclick(this);

	}

	/**
	 * Runs on every onResume, so the last saved account and password overwrite whatever the fields
	 * hold whenever the screen comes back. The history is one comma-separated string split into
	 * autocomplete items; with no history no adapter is set and no suggestions appear.
	 */
	private void infLgData() {
		String account = (String) Tools.readObject(this,
				"pre_mobile");
		String password = (String) Tools.readObject(this,
				"pre_pwd");
		if (!TextUtils.isEmpty(account)) {
			edtUsername.setText(account);
		}
		if (!TextUtils.isEmpty(password)) {
			edtPwd.setText(password);
		}

		// 添加用户名联想项
		edtUsername.requestFocus();
		// Puts the cursor after the restored account text, since requestFocus alone does not place
		// it at the end.
		edtUsername.setSelection(edtUsername.getText().toString().length());
		String mobileHistory = (String) Tools.readObject(this,
				"pre_key_login_mobile_history");
		if (!TextUtils.isEmpty(mobileHistory)) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.view_auto_complete_item, mobileHistory.split(","));
			edtUsername.setAdapter(adapter);
		}
	}

	/**
	 * Checks in order and toasts only the first failure. The account is trimmed before its empty
	 * check, but the password is not. For example "abcde" fails on length 5, " abcdef" fails on
	 * its leading space, and "abcdef" passes.
	 */
	private boolean validateLg(String username, String pwd) {
		boolean isValidate = false;
		if (TextUtils.isEmpty(username.trim())) {
			AlertUtil.showShotToast(this, "请输入手机号/账号/邮箱");
		} else if (TextUtils.isEmpty(pwd)) {
			AlertUtil.showShotToast(this, "请输入密码");
		} else if (pwd.length() < 6 || pwd.length() > 16
				|| pwd.startsWith(" ") || pwd.endsWith(" ")) {
			AlertUtil.showShotToast(this, "密码为6-16位字符，前后不能为空格");
		} else
			isValidate = true;
		return isValidate;
	}

	/**
	 * If the failure extra is set, it clears the activity stack and opens HomeTabActivity.
	 * Otherwise it opens OrzDetailActivity, but only when the stored user has a non-empty org id,
	 * passing that id and the org name. Either way this screen finishes.
	 */
	private void backClick() {
		// 是否是返回登录失败
		if (getIntent().getBooleanExtra(KEY_IS_LOGIN_FAILURE, false)) {
			CloudTrainingApplication.clearActsAll();
			startActivity(new Intent(this, HomeTabActivity.class));
			finish();
		} else {
			if (CloudTrainingApplication.getUser(this) != null
					&& !TextUtils.isEmpty(CloudTrainingApplication.getUser(this)
							.getOrgid())) {
				Intent intent = new Intent(this, OrzDetailActivity.class);
				intent.putExtra("key_id", CloudTrainingApplication
						.getUser(this).getOrgid());
				intent.putExtra("title", CloudTrainingApplication.getUser(this).getOrgname());
				startActivity(intent);
			}
			finish();
		}
	}

	/**
	 * 进行登录
	 */
	private void doLogin() {
		mUserName = edtUsername.getText().toString();
		mPwd = edtPwd.getText().toString();
		// The progress dialog is shown only when validation passes; it is closed again in success
		// or fail. The request carries the key store, the credentials and the first SIM's IMEI.
		if (validateLg(mUserName, mPwd)) {
			super.startProgressDialog(true);
			String imei = CTelephoneInfo.getInstance(this).getImeiSIM1();
			RequestService.customLogin(LoginActivity.this,CloudTrainingApplication.getKeyStore(this), mUserName, mPwd, imei);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of the back key is handled, so holding the key does not run
		// backClick repeatedly. The event is not passed to super, so the default back behaviour
		// does not also run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			backClick();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_title_left:
			backClick();
			break;
		case R.id.iv_login_username_edt_clear:
			edtUsername.setText("");
			// Hides the clear button at once, without relying on the text watcher.
			ivUserNameClear.setVisibility(View.INVISIBLE);
			break;
		case R.id.iv_login_pwd_edt_clear:
			edtPwd.setText("");
			ivPwdClear.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_lg_reset_pwd: {// 忘记密码
			Intent intent2ResetPwd = new Intent(this,
					VerifyPhoneNumActivity.class);
			// 获取验证码操作类型
			intent2ResetPwd.putExtra("key_verification_operate", 3);
			startActivity(intent2ResetPwd);
			break;
		}
		case R.id.btn_lg_register: {// 注册
			Intent intent2Register = new Intent(this, RegisterActivity.class);
			startActivity(intent2Register);
			break;
		}
		case R.id.btn_lg_login:// 登录
			doLogin();
			break;
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {
		// A doLoginMobileInfo reply closes the dialog and leaves the screen through backClick.
		case doLoginMobileInfo:
			stopProgressDialog();
			String reply = (String) data;
			backClick();
			break;
		case login:
			stopProgressDialog();
			Login login = (Login) data;
			// The typed password is set on the Login object before it becomes the stored current
			// user.
			login.setPassword(mPwd);
			CloudTrainingApplication.setUser(this, login);
			// 开启socket服务
			ServiceSocketManager
					.getServiceManager()
					.startSocketService(
							CloudTrainingApplication.getApp()
									.getApplicationContext(),
							CloudTrainingApplication.getApp().getMsgFrom(),
							"1234");

			// 将数据库中发送状态为“发送中”的消息置为-“发送失败”
			ImDbUtil.resetAllSendingMsgToFail(CloudTrainingApplication.getApp()
					.getMsgFrom());
			// 将用户登录信息保存到数据库
			ImUserInfo imUserInfoDB = ImDbUtil.getImUserInfo(login.getAccno());
			// Creates the IM user record when none exists for this account. An existing record is
			// rewritten only when its nickname or head image is empty or differs from the login
			// reply; otherwise nothing is written.
			if (imUserInfoDB == null) {
				ImUserInfo imUserInfo = new ImUserInfo();
				imUserInfo.setAccno(login.getAccno());
				imUserInfo.setHeadImg(login.getHeadimg());
				imUserInfo.setNickName(login.getMemname());
				ImDbUtil.saveUserInfo(imUserInfo);
			} else {
				if (TextUtils.isEmpty(imUserInfoDB.getNickName())
						|| TextUtils.isEmpty(imUserInfoDB.getHeadImg())
						|| !imUserInfoDB.getNickName().equals(
								login.getMemname())
						|| !imUserInfoDB.getHeadImg()
								.equals(login.getHeadimg())) {
					ImUserInfo imUserInfo = new ImUserInfo();
					imUserInfo.setAccno(login.getAccno());
					imUserInfo.setHeadImg(login.getHeadimg());
					imUserInfo.setNickName(login.getMemname());
					ImDbUtil.updateUserInfo(imUserInfo);
				}
			}
			// 保存当前登录的手机号
			Tools.saveObject(this, mUserName, "pre_mobile");
			// 保存当前登录的密码
			Tools.saveObject(this, mPwd, "pre_pwd");
			// 设置来源
			if (CloudTrainingApplication.origin == null) {
				CloudTrainingApplication.origin = new Origin();
			}
			// The shared origin is created on first use, then filled with this login's key,
			// account number and member name.
			CloudTrainingApplication.origin.setLoginkey(login.getLoginkey());
			CloudTrainingApplication.origin.setReqaccno(login.getAccno());
			CloudTrainingApplication.origin.setReqaccname(login.getMemname());
			// 添加登录名到历史登录列表
			Tools.addLoginMobileHistory(this, mUserName);
			// 设置自动登录
			Tools.saveObject(this, true, "pre_key_is_auto_login");
			// Tells a caller that started this screen for a result that the login succeeded; the
			// screen itself is not finished here.
			setResult(RESULT_OK, null);
			// 设置极光标签或者别名
			setAlias(CloudTrainingApplication.getUser(this).getAccno());
			// 上传手机信息
			handler.sendEmptyMessage(UPDATE_PHONE_INFO);
			break;
		}
	}

	/**
	 * Needs a stored user; when its account number is empty, nothing is uploaded. It sends the SDK
	 * version, phone model and app version name.
	 */
	private void upLoadPhonInfo() {
		// sysno系统版本 appno应用版本号 phoneno手机型号
		String accno = CloudTrainingApplication.getUser(this).getAccno();
		if (!TextUtils.isEmpty(accno)) {
			String sysno = CTelephoneInfo.getInstance(this).getSDKVersion();
			String phoneno = CTelephoneInfo.getInstance(this).getPhoneMolde();
			String appno = CloudTrainingApplication.getVersionName();
			RequestService.upLoadPhoneInfo(this, accno, phoneno, appno, sysno,
					"YOUR_UPLOAD_PHONE_INFO_KEY");
		}
	}

	// 设置别名
	private void setAlias(String alias) {
		// An empty alias, or one JPushUtil rejects, only shows a toast and is not set.
		if (TextUtils.isEmpty(alias)) {
			Toast.makeText(this, "alias不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!JPushUtil.isValidTagAndAlias(alias)) {
			Toast.makeText(this, "alias格式不对", Toast.LENGTH_SHORT).show();
			return;
		}
		LyJPushSetTagUtil.getInstance().startSetAlias(alias);
	}

	@Override
	public void fail(final Events<Enum<?>> events, Object data) {
		// The progress dialog is closed for every failure. A failed login also clears stored user
		// data through clearUserData with false.
		super.fail(events, data);
		super.stopProgressDialog();
		switch ((RequestMethod) events.type) {
		case doLoginMobileInfo:
			backClick();
			break;
		case login:
			Tools.clearUserData(this, false);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//百度统计
		StatService.onPause(this);
	}

	private static final int UPDATE_PHONE_INFO = 1;
	/**
	 * Handles UPDATE_PHONE_INFO on the main thread by calling upLoadPhonInfo; other message codes
	 * are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_PHONE_INFO:
				upLoadPhonInfo();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shows the clear button only when the field gains focus and is not empty, and hides it when
	 * focus leaves.
	 */
	private class LoginOnFocusChangeListener implements View.OnFocusChangeListener{
		private TextView content;
		private View clear;

		public LoginOnFocusChangeListener(TextView content, View clear) {
			this.content = content;
			this.clear = clear;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus && !TextUtils.isEmpty(this.content.getText().toString())){
				clear.setVisibility(View.VISIBLE);
			}else{
				clear.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Only afterTextChanged acts. It applies the same rule as the focus listener, so both agree on
	 * when the clear button shows.
	 */
	private class LoginTextWatcher implements TextWatcher{
		private View content;
		private View clear;

		public LoginTextWatcher(View content, View clear) {
			this.content = content;
			this.clear = clear;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if(!TextUtils.isEmpty(s) && content.hasFocus()){
				clear.setVisibility(View.VISIBLE);
			}else{
				clear.setVisibility(View.INVISIBLE);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
