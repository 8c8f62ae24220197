/*
 * Runs the splash screen: it stamps the app version on the shared origin, starts the application's
 * uploadAes, then polls every 1.5 s for CloudTrainingApplication.secInitFinish. Once that flag is
 * set, it fires the update check and the system-parameter request together, and their results come
 * back through success and fail. A finished update check leads to checkLogin, which either
 * auto-logs in with stored credentials or goes straight to HomeTabActivity. A successful login
 * fills the shared user and origin state, starts the socket service and then also goes home. No
 * network, or giving up after eight polls, clears user data and goes home at once.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.bean.Origin;
import com.welvelin.cloudtraining.bean.SysParam;
import com.welvelin.cloudtraining.bean.UpdateCheck;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.socket.service.ServiceSocketManager;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CheckUpdateUtil;
import com.welvelin.cloudtraining.util.DataUtil;
import com.welvelin.cloudtraining.util.JPushUtil;
import com.welvelin.cloudtraining.util.LyJPushSetTagUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

import java.util.List;

public class StartActivity extends Activity implements OnRequestListener{
	private ProgressBar pbStart;
	private String mMobileInPre;
	private String mPwdInPre;
	/**
	 * Counts polls. It is pre-incremented in the test, so with MAX_CHECK_COUNT 8 the ninth call
	 * fails the test and takes the timeout branch, which means a worst-case wait of about 8 × 1.5
	 * = 12 s.
	 */
	private int secInitCheckCount = 0;
	private static final int MAX_CHECK_COUNT = 8;//最多检查8次，每次间隔1.5s
	/**
	 * Set on the first updateCheck failure, so the update check is retried exactly once before the
	 * code falls back to the login check.
	 */
	private boolean isCheckedError = false;

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_start);
		pbStart = (ProgressBar)findViewById(R.id.pb_start);
		// origin设置版本号
		if(CloudTrainingApplication.origin!=null)
			CloudTrainingApplication.origin.setVersion(Tools.getVersionName(this));
		((CloudTrainingApplication)this.getApplication()).uploadAes();
		// Must come after uploadAes, because polling waits for the flag that the upload work sets.
		checkSecInitFinish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 检查安全初始化是否完成，完成则下一步，未完成等待<br>
	 */
	private void checkSecInitFinish(){
		// Short-circuit order matters: with no network the counter is not incremented and the else
		// branch runs immediately.
		if(CloudTrainingApplication.isNetworkConnected&&++secInitCheckCount<=MAX_CHECK_COUNT){
			// The Handler is created on the main thread here, so the runnable, and any further
			// checkSecInitFinish it calls, run on the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Logger.i("Start", "wait for application aes upload finish. times: "+secInitCheckCount);
	        		if(CloudTrainingApplication.secInitFinish){
	        			// The two requests run concurrently, so the updateCheck and
	        			// getSysParamlist callbacks can arrive in either order.
	        			checkUpdate();
	        			DataUtil.getSysParamList(StartActivity.this);
	        		}else{
	        			checkSecInitFinish();
	        		}
				}
			},1500);
		}else{
			//网络未连接或等待超时 清除数据
			Tools.clearUserData(this, false);
			// No request is sent on this path, so success and fail are never called and navigation
			// happens directly.
			gotoNextActivity();
		}
	}
	
	private void checkUpdate(){
		RequestService.updateCheck(this, "05");
	}
	
	/**
	 * Returns true only when the stored flag is Boolean.TRUE and both stored mobile and password
	 * are non-empty; a null flag counts as false. As a side effect it caches the credentials in
	 * fields, which autoLogin and the login success branch read, so it must run before either of
	 * them.
	 */
	private boolean needLogin(){
		Boolean isAutoLogin = (Boolean) Tools.readObject(this, "pre_key_is_auto_login");
		if(isAutoLogin!=null&&isAutoLogin){
			mMobileInPre = (String) Tools.readObject(this, "pre_mobile");
			mPwdInPre = (String) Tools.readObject(this, "pre_pwd");
			if(!TextUtils.isEmpty(mMobileInPre)&&!TextUtils.isEmpty(mPwdInPre))
				return true;
		}
		return false;
	}
	
	private void autoLogin(){
		RequestService.loginHttps(this, CloudTrainingApplication.getKeyStore(this), mMobileInPre, mPwdInPre);
	}
	
	/**
	 * Reached from the update dialog callbacks and from a second updateCheck failure; each path
	 * ends in a login request or in navigation.
	 */
	private void checkLogin(){
		if(needLogin()){
			autoLogin();
		}else{
			gotoNextActivity();
		}
	}
	
	/**
	 * A non-null user opens the home screen on TAB_ID_4. finish() removes the splash from the back
	 * stack.
	 */
	private void gotoNextActivity(){
        Intent homeIntent = new Intent(this, HomeTabActivity.class);
        if(CloudTrainingApplication.getUser(this)!=null){// 已经登陆 跳到个人中心
        	homeIntent.putExtra(HomeTabActivity.KEY_HOME_TAB_ID_DEFAULT, HomeTabActivity.TAB_ID_4);
        }
        startActivity(homeIntent);
        finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean escape = false;
		// Only the first back-key press exits: it stops pending requests and ends the process,
		// while repeats and key-up events go to the normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Controller.stopAllRequest();
			System.exit(0);
		} else {
			escape = super.dispatchKeyEvent(event);
		}
		return escape;
	}
	
	@Override
	public void success(Events<Enum<?>> events, Object result) {
		// Request types without a case here are ignored.
		switch ((RequestMethod) events.type) {
		case updateCheck: // 检测引导页检测版本
			// Hidden while CheckUpdateUtil shows its UI, then made visible again before the login
			// check continues.
			pbStart.setVisibility(View.INVISIBLE);
			new CheckUpdateUtil(this, (UpdateCheck) result, new CheckUpdateUtil.CheckUpdateUtilCallBack() {
				@Override
				public void updateNoNeed() {
					pbStart.setVisibility(View.VISIBLE);
					//不需要更新 再次做登陆检测
					checkLogin();
				}
				@Override
				public void updateContinue() {
					pbStart.setVisibility(View.VISIBLE);
					//稍后更新 再次做登陆检测
					checkLogin();
				}
				@Override
				public void updateFail() {
					// Ends the process when the update path reports failure.
					System.exit(0);
				}
			}).doCheck();
			break;
		case login:// 重新登录
			Login userTemp = (Login) result;
			// The password is taken from the value cached by needLogin, so the stored user keeps
			// the credential that was used to log in.
			userTemp.setPassword(mPwdInPre);
			CloudTrainingApplication.setUser(this, userTemp);
			// The origin may still be null here, because onCreate skips setting the version when
			// it is null.
			if(CloudTrainingApplication.origin==null)
				CloudTrainingApplication.origin = new Origin();
			CloudTrainingApplication.origin.setLoginkey(userTemp.getLoginkey());
			CloudTrainingApplication.origin.setReqaccno(userTemp.getAccno());
			CloudTrainingApplication.origin.setReqaccname(userTemp.getMemname());
			// 更改jpush的alias
	        setAlias(CloudTrainingApplication.getUser(StartActivity.this).getAccno());
            ServiceSocketManager.getServiceManager().startSocketService(CloudTrainingApplication.getApp().getApplicationContext(),
                    CloudTrainingApplication.getApp().getMsgFrom(),"1234");
            //把发送中的消息置为发送失败
            ImDbUtil.resetAllSendingMsgToFail(CloudTrainingApplication.getApp().getMsgFrom());
			gotoNextActivity();
			break;
		// Only the codes file_url, base64_upload_url and study_longer are applied; other codes are
		// skipped. A non-numeric study_longer leaves the previous studyLonger value, because the
		// parse exception is swallowed.
		case getSysParamlist: 
			@SuppressWarnings("unchecked")
            List<SysParam> spList = (List<SysParam>) result;
			if(spList!=null&&spList.size()>0){
				for (SysParam sysParam : spList) {
					if("file_url".equals(sysParam.getSysparamcode())){
						RequestService.IMG_URL_FRONT = sysParam.getSysparamvalue();
					}else if("base64_upload_url".equals(sysParam.getSysparamcode())){
						RequestService.IMG_UPLOAD_MODULE_METHOD = sysParam.getSysparamvalue();
					}else if("study_longer".equals(sysParam.getSysparamcode())){
						try {
							CloudTrainingApplication.studyLonger = Long.parseLong(sysParam.getSysparamvalue());
						} catch (Exception e) { }
					}
				}
			}
			break;
		}
	}

	  //别名----------------------------
    private void setAlias(String alias){
        // An empty or invalid alias only shows a toast and returns, and the login flow continues
        // either way.
        if(TextUtils.isEmpty(alias)){
            Toast.makeText(this, "alias不能为空", Toast.LENGTH_SHORT).show();
            return ;
        }
        if(!JPushUtil.isValidTagAndAlias(alias)){
            Toast.makeText(this, "alias格式不对", Toast.LENGTH_SHORT).show();
            return ;
        }
        LyJPushSetTagUtil.getInstance().startSetAlias(alias);
    }

	@Override
	public void fail(Events<Enum<?>> events, Object error) {
		com.taldarel.frame.controller.Error e = (com.taldarel.frame.controller.Error) error;
		//如果是加密错误，重新上传
		if("0004".equals(e.getId())){
			CloudTrainingApplication application = (CloudTrainingApplication)this.getApplication(); 
			application.uploadAes();
		}
		switch ((RequestMethod) events.type) {
		case updateCheck:
			// First failure: toast, set the flag, request the update again. Second failure: toast,
			// then checkLogin, so each launch sends at most two update requests.
			if(isCheckedError){// 已经check过错误，直接做登陆检测
				AlertUtil.showErrorToast(this, e);
				checkLogin();
			}else{
				isCheckedError = true;
				AlertUtil.showErrorToast(this, e);
				checkUpdate();// 再次检查更新
			}
			break;
		case login:
            // A failed auto-login wipes the stored user data before continuing to the home screen.
            Tools.clearUserData(this, false);
            gotoNextActivity();
			break;
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call here is matched by the corresponding call in onPause.
        StatService.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        JPushInterface.onPause(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
