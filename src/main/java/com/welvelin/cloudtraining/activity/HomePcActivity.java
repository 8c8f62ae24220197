/*
 * Builds the personal-center home screen: onCreate inflates the layout, caches its views, takes a
 * snapshot of the device's launcher activities and the message badge state, registers a receiver
 * for login and logout broadcasts, and may open the guide screen. Each onResume reads the stored
 * user again and switches between the logged-out layout and the profile layout. Clicks route to
 * feature screens, most of them behind a login check. The share button either uses the cached
 * share text or requests system parameters, whose reply arrives through success or fail and then
 * feeds doShare.
 */
package com.welvelin.cloudtraining.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.event.ActivityCenterActivity;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.SysParam;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.DataUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.AngleView;
import com.welvelin.cloudtraining.view.CircleImageView;
import com.welvelin.cloudtraining.view.DialogShare;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

import java.util.List;

/**
 * 首页_个人中心
 */
public class HomePcActivity extends Activity implements View.OnClickListener, OnRequestListener {

	/**
	 * Layout containers found in initViews; of these, only the two other-app rows get a click
	 * listener there.
	 */
	private LinearLayout tsg, tsgCont, lltOc, lltOcTitle, lltOtherAppTdmb, lltOtherAppSgaq, downloadManageButton;
	private CircleImageView civPcHead;// 头像
	private TextView tvPcName;// 名称
	private TextView tvPcNote;// 签名
	private TextView btnToLogin;// 去登录
	private LinearLayout lltNameAndNote;// 名字和签名栏
	private AngleView av_message_msg_num;// 消息中心消息提示
	/**
	 * Cached value of the app_share system parameter, set in success; while it is empty, a share
	 * click sends a new request instead of opening the dialog.
	 */
	private String appShare;//分享数据
	/**
	 * Launcher activities captured once in initData; isInstalled searches only this snapshot, so
	 * an app installed after onCreate is not seen until the activity is created again.
	 */
	private List<ResolveInfo> listAPP;// 安装应用列表
	private PackageManager packageManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CloudTrainingApplication.actsAll.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_home_pc);
		// initViews must run before initData, because initData writes to av_message_msg_num, which
		// initViews looks up.
		initViews();
		initData();
		initBroadcastReceiver();
		// 初始化sharesdk
		ShareSDK.initSDK(this);

		// 判断当前程序是否第一次运行
		if (TextUtils.isEmpty((String) Tools.readObject(this, "isFirstLoadGuideSettingAct")) || TextUtils.isEmpty((String) Tools.readObject(this, "isFirstLoadTestExercises"))) {
			// Either flag being empty is enough to open the guide, for example when the guide flag
			// is saved but the exercise flag is not; from_act tells the guide which screen
			// launched it.
			Intent intentToGuideSettingAct = new Intent(this, GuideActivity.class);
			intentToGuideSettingAct.putExtra("from_act", HomePcActivity.class.getSimpleName());
			startActivity(intentToGuideSettingAct);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 初始化其他应用数据
		// 获取PackageManager
		packageManager = this.getPackageManager();
		// 返回安装所有程序的桌面快捷方式
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		// ACTION_MAIN with CATEGORY_LAUNCHER matches every entry point the launcher shows; flags 0
		// apply no extra filtering.
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		listAPP = packageManager.queryIntentActivities(mainIntent, 0);
		// The badge reflects the red-dot data only as of onCreate; onResume does not refresh it,
		// and opening the message center only hides it.
		if (CloudTrainingApplication.getGetReddot() != null) {
			av_message_msg_num.setVisibility(View.VISIBLE);
			av_message_msg_num.setMsgText(CloudTrainingApplication.getGetReddot().getDotnum());
		} else {
			av_message_msg_num.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		civPcHead = (CircleImageView) findViewById(R.id.civ_pc_head);
		tvPcName = (TextView) findViewById(R.id.tv_pc_name);
		tvPcNote = (TextView) findViewById(R.id.tv_pc_note);
		btnToLogin = (TextView) findViewById(R.id.btn_pc_to_login);
		lltNameAndNote = (LinearLayout) findViewById(R.id.llt_pc_name_and_note);
		lltOcTitle = (LinearLayout) findViewById(R.id.llt_pc_oc_title);
		lltOc = (LinearLayout) findViewById(R.id.llt_pc_oc);
		lltOtherAppTdmb = (LinearLayout) findViewById(R.id.llt_home_pc_other_app_tdmb);
		lltOtherAppSgaq = (LinearLayout) findViewById(R.id.llt_home_pc_other_app_sgaq);
		tsg = (LinearLayout) findViewById(R.id.llt_pc_tsg);
		// 下载管理按钮
		downloadManageButton = (LinearLayout) findViewById(R.id.llt_pc_download_manage_button);
		tsgCont = (LinearLayout) findViewById(R.id.llt_pc_tsg_cont);
		av_message_msg_num = (AngleView) findViewById(R.id.av_llt_pc_message_msg_num);
		// Only these six views are attached to this listener here.
		civPcHead.setOnClickListener(this);
		lltOtherAppTdmb.setOnClickListener(this);
		lltOtherAppSgaq.setOnClickListener(this);
		tvPcName.setOnClickListener(this);
		tvPcNote.setOnClickListener(this);
		btnToLogin.setOnClickListener(this);
	}

	/**
	 * 初始化广播接收者
	 */
	private void initBroadcastReceiver() {
		// One receiver serves both actions, and onReceive tells them apart by the intent action.
		registerReceiver(broadcastReceiver, new IntentFilter("login_success"));
		registerReceiver(broadcastReceiver, new IntentFilter("quit_login"));
	}

	/**
	 * 广播接收者
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
			case "login_success":
				// Only a toast is shown here; the profile area itself is redrawn by infView on the
				// next onResume.
				AlertUtil.showShotToast(HomePcActivity.this, "登陆成功!");
				break;
			case "quit_login":
				AlertUtil.showShotToast(HomePcActivity.this, "退出登陆!");
				break;
			}
		}
	};

	/**
	 * 根据用户登陆信息显示不同的界面
	 */
	private void infView() {
		// getUser is read each time rather than cached, so every resume reflects the current login
		// state. Logged-out users see the login button, the default avatar and the organization
		// section; logged-in users without an orgid have the organization section hidden.
		if (CloudTrainingApplication.getUser(this) == null) {
			btnToLogin.setVisibility(View.VISIBLE);
			lltNameAndNote.setVisibility(View.GONE);
			civPcHead.setImageResource(R.drawable.defa_chat_head);
			lltOcTitle.setVisibility(View.VISIBLE);
			lltOc.setVisibility(View.VISIBLE);
		} else {
			btnToLogin.setVisibility(View.GONE);
			lltNameAndNote.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getOrgid())) {
				lltOcTitle.setVisibility(View.GONE);
				lltOc.setVisibility(View.GONE);
			} else {
				lltOcTitle.setVisibility(View.VISIBLE);
				lltOc.setVisibility(View.VISIBLE);
			}
			// Profile fields are filled only for a logged-in user, after the visibility switch
			// above.
			infPcData();
		}
	}

	/**
	 * 解析个人信息
	 */
	private void infPcData() {
		// Each empty field falls back to a placeholder: the default avatar, a prompt to set a
		// nickname, or a default signature text.
		if (!TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getHeadimg())) {
			CloudTrainingApplication.loadImage(this, civPcHead, CloudTrainingApplication.getUser(this).getHeadimg(), R.drawable.img_loading_fail_original);
		} else {
			civPcHead.setImageResource(R.drawable.defa_chat_head);
		}
		if (TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getMemname())) {
			tvPcName.setText("点击填写昵称");
		} else {
			tvPcName.setText(CloudTrainingApplication.getUser(this).getMemname());
		}
		if (TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getMemnote())) {
			tvPcNote.setText("这家伙很懒，连个签名都没写~");
		} else {
			tvPcNote.setText(CloudTrainingApplication.getUser(this).getMemnote());
		}

	}
	
	private void doShare(String shareInfo) {
		Logger.i("HomePc", shareInfo);
		String[] arr = shareInfo.split("\\$\\|\\|\\$");
		if (arr == null || arr.length != 3) {
			AlertUtil.showShotToast(this, "分享信息格式错误");
		} else {
			String title = arr[0];
			String content = arr[1];
			String url = arr[2];
			// DialogShare receives the three parts in the order title, content, url.
			DialogShare dialogShare = new DialogShare(this, title, content, url);
			dialogShare.show();
		}
	}

	/**
	 * OnClickListener
	 */
	@Override
	@TargetApi(21)
	public void onClick(View v) {
		// Most destinations open only when Tools.loginEd returns true; the settings, login and two
		// other-app cases open without that check.
		switch (v.getId()) {
		case R.id.iv_pc_setting:
			Intent intentSetting = new Intent(this, SettingActivity.class);
			startActivity(intentSetting);
			break;
		case R.id.llt_pc_test_exercises_button:
			if (Tools.loginEd(this, true)) {
				Intent intentTestExercises = new Intent(this, TestExercisesActivity.class);
				startActivity(intentTestExercises);
			}
			break;
		case R.id.rlt_pc_head:
		case R.id.civ_pc_head:
		case R.id.tv_pc_name:
		case R.id.tv_pc_note:
			// This group calls the one-argument loginEd, while the other gated cases pass true.
			if (Tools.loginEd(this)) {
				Intent intentToPersonalInfoAct = new Intent(this, PersonalInfoActivity.class);
				startActivity(intentToPersonalInfoAct);
			}
			break;
		case R.id.iv_pc_share:
			// With no cached text, a tap only starts the system-parameter request, and the dialog
			// opens later from success when the reply arrives. Later taps reuse appShare directly.
			if(TextUtils.isEmpty(appShare)){
				DataUtil.getSysParamList(this);
			}else{
				doShare(appShare);
			}
			break;
		case R.id.btn_pc_to_login:// 去登陆
			Intent intentToLogin = new Intent(this, LoginActivity.class);
			startActivity(intentToLogin);
			break;
		case R.id.llt_pc_my_cus: // 我的课程
			if (Tools.loginEd(this, true)) {
				Intent intent2MyCusList = new Intent(this, MyCourseListActivity.class);
				intent2MyCusList.putExtra("key_more_org", 1);
				startActivity(intent2MyCusList);
			}
			break;
		case R.id.llt_pc_my_exam: // 我的考试
			if (Tools.loginEd(this, true)) {
				Intent i2MyExam = new Intent(this, MyExamListActivity.class);
				startActivity(i2MyExam);
			}
			break;
		case R.id.llt_pc_order_cus: // 我的课程订单
			if (Tools.loginEd(this, true)) {
				Intent i2MyCusOrder = new Intent(this, OrderListActivity.class);
				i2MyCusOrder.putExtra("key_type_sign", 48);
				startActivity(i2MyCusOrder);
			}
			break;
		case R.id.llt_pc_stu_statistics: // 学习统计
			if (Tools.loginEd(this, true)) {
				Intent intentToStuStaAct = new Intent(this, StuStatisticsActivity.class);
				startActivity(intentToStuStaAct);
			}
			break;
		case R.id.llt_pc_download_manage_button:
			if (Tools.loginEd(this, true)) {
				Intent downloadManageIntent = new Intent(this, DownloadManageActivity.class);
				startActivity(downloadManageIntent);
			}
			break;
		case R.id.llt_pc_message: // 消息中心
			if (Tools.loginEd(this, true)) {
				// The badge is hidden before leaving and stays hidden after return, since onResume
				// does not restore it.
				av_message_msg_num.setVisibility(View.GONE);
				Intent i2MsgCenter = new Intent(this, MessageCenterActivity.class);
				startActivity(i2MsgCenter);
			}
			break;
		case R.id.llt_pc_oc_my_enterprise: // 我的企业
			if (Tools.loginEd(this, true)) {
				// The break inside the if exits the whole case, so no detail screen opens when
				// orgid is empty.
				if (TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getOrgid())) {
					AlertUtil.showShotToast(this, "你还没有自己的企业！");
					break;
				}
				Intent intent = new Intent(this, OrzDetailActivity.class);
				intent.putExtra("key_id", CloudTrainingApplication.getUser(this).getOrgid());
				intent.putExtra("title", CloudTrainingApplication.getUser(this).getOrgname());
				startActivity(intent);
			}
			break;
		case R.id.llt_pc_test_wrong_button:// 错题库
			if (Tools.loginEd(this, true)) {
				Intent intentToErrorLibraryAct = new Intent(this, ErrorLibraryActivity.class);
				startActivity(intentToErrorLibraryAct);
			}
			break;
		case R.id.tvEvent:
			if (Tools.loginEd(this, true)) {
				Intent intentActivityCenter = new Intent(this, ActivityCenterActivity.class);
				startActivity(intentActivityCenter);
			}
			break;
		case R.id.llt_pc_oc_main_line: // 主线
			if (Tools.loginEd(this, true)) {// 跳转至主线列表
				Intent intent2MainLine = new Intent(this, MainLineListActivity.class);
				startActivity(intent2MainLine);
			}
			break;
		case R.id.llt_pc_oc_attendance: // 企业考勤
			if (Tools.loginEd(this, true)) {// 跳转至考勤列表
				Intent intent2Attendance = new Intent(this, AttendanceActivity.class);
				startActivity(intent2Attendance);
			}
			break;
		case R.id.llt_pc_oc_calendar:
			if (Tools.loginEd(this, true)) {// 日程安排列表
				Intent intent2CalendarList = new Intent(this, CalendarActivity.class);
				startActivity(intent2CalendarList);
			}
			break;
		case R.id.llt_pc_oc_meet_summary:// 会议管理
			if (Tools.loginEd(this, true)) {
				Intent intent2MeetSummary = new Intent(this, MeetSummaryActivity.class);
				startActivity(intent2MeetSummary);
			}
			break;
		case R.id.llt_pc_tsg:// 进入图书馆
			if (Tools.loginEd(this, true)) {
				Intent libarary = new Intent(this, CompanyLibraryActivity.class);
				startActivity(libarary);
			}
			break;
		case R.id.llt_home_pc_other_app_tdmb:// 打开其他应用，未安装则去下载
			String pT = "com.Luyou.Roaming";
			String mT = pT + ".custom.CustomMainActivity";
			// Both the package name and the class name must match a launcher entry. When they do,
			// an explicit ComponentName starts that activity; otherwise an ACTION_VIEW intent
			// opens a web page built from the package name.
			if (isInstalled(pT, mT)) {
				Intent bundle = new Intent();
				ComponentName cn = new ComponentName(pT, mT);
				bundle.setComponent(cn);
				startActivity(bundle);
			} else {
				Uri uri = Uri.parse("http://www.wandoujia.com/apps/" + pT);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			break;
		case R.id.llt_home_pc_other_app_sgaq:// 打开其他应用，未安装则去下载
			String pS = "com.WelveLin.RailwayConstructSafety";
			String mS = pS + ".custom.CustomMainActivity";
			if (isInstalled(pS, mS)) {
				Intent bundle = new Intent();
				ComponentName cn = new ComponentName(pS, mS);
				bundle.setComponent(cn);
				startActivity(bundle);
			} else {
				Uri uri = Uri.parse("");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// resolveActivity is checked first so that startActivity is called only when some
				// activity can handle the view intent.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
			}
			break;
		}
	}

	/**
	 * 判断是否已经安装
	 * 
	 * @param pkg 包名
	 * @param act 启动Activity的类名
	 * @return true:已安装 false:未安装
	 */
	private boolean isInstalled(String pkg, String act) {
		// Linear scan over the snapshot; a null list or no match returns false. An installed app
		// whose launcher activity has a different class name also counts as not installed.
		if (null != listAPP) {
			for (ResolveInfo resolveInfo : listAPP) {
				if (pkg.equals(resolveInfo.activityInfo.packageName) && act.equals(resolveInfo.activityInfo.name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * RequestListener
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void success(Events<Enum<?>> events, Object data) {
		// Only the system-parameter reply is handled; success ignores every other request type.
		if ((RequestMethod) events.type == RequestMethod.getSysParamlist) {//系统参数列表
			List<SysParam> spList = (List<SysParam>) data;
			if (spList != null && spList.size() > 0) {
				for (SysParam sp : spList) {
					// The first entry whose code is app_share wins. If none matches, appShare
					// keeps its earlier value, which is still null on the first request and leads
					// to the not-found toast.
					if ("app_share".equals(sp.getSysparamcode())) {
						appShare = sp.getSysparamvalue();
						break;
					}
				}
			}
			if (TextUtils.isEmpty(appShare)) {
				AlertUtil.showShotToast(this, "未找到分享信息");
			} else {
				doShare(appShare);
			}
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object error) {
		// Error is cast without a type check, so callers must pass a
		// com.taldarel.frame.controller.Error or null. A null error is ignored.
		if (error != null) {
			com.taldarel.frame.controller.Error e = (com.taldarel.frame.controller.Error) error;
			// The two id checks are independent: an error with id 0004 runs uploadAes and then
			// still reaches the else branch below, which shows the error toast.
			if ("0004".equals(e.getId())) {
				CloudTrainingApplication app = (CloudTrainingApplication) getApplication();
				app.uploadAes();
			}
			if ("0001".equals(e.getId())) {
				CloudTrainingApplication app = (CloudTrainingApplication) getApplication();
				// For id 0001 the error goes to the application's loginFailure instead of a toast.
				app.loginFailure(this, e);
			} else {
				AlertUtil.showErrorToast(this, (com.taldarel.frame.controller.Error) error);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The statistics and push services are notified on resume here and on pause in onPause, as
		// a matching pair.
		StatService.onResume(this);
		JPushInterface.onResume(this);
		// Runs on every return to this screen, so changes made elsewhere to the stored user show
		// up without creating the activity again.
		infView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Counterpart of the resume calls in onResume, in the same order.
		StatService.onPause(this);
		JPushInterface.onPause(this);
	}

}
