/*
 * Shows one exam's details and drives its sign-up and start-exam actions. Each time the screen
 * resumes, it sends the exam id from the launching intent's key_id extra to
 * RequestService.getExamDetail. The success callback stores the returned exam, and refreshView
 * fills the fields and decides which action button or status label shows. Tapping the action
 * button sends checkRegcondition; its success either confirms and opens ExamActivity for an exam
 * already applied for, or hands off to the sign-up screen. fail routes error ids to re-login, key
 * upload or the failed-conditions screen, and the exam field stays null until the first detail
 * response arrives.
 */
package com.welvelin.cloudtraining.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.ApplyExamCheck;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.bean.GetMyExamScoreList;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.AsyncRequestFactory;
import com.taldarel.frame.controller.Events;
import com.taldarel.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailActivity extends BaseActivity implements View.OnClickListener {

	public static final String KEY_EXAM_DETAIL = "key_exam_detail";

	/**
	 * Exam id read from the intent in getIntentData and reused for the detail request, the
	 * registration check, the name list and the exam launch.
	 */
	private String mExamId;

	/**
	 * Latest detail response; null until success handles getExamDetail, and replaced on each later
	 * response.
	 */
	private GetMyExamList.GetMyExam exam;

	private ImageView ivPreview;
	private TextView tvPrice;//价格
	private RelativeLayout rltPreview;
	private TextView ivName;
	private Button btnScoreList;//成绩列表请求按钮
	private TextView ivScore;
	private TextView ivStatus;
	private TextView ivDistanceTime;
	private TextView ivOrgName;//机构名称
	private TextView ivType;
	private TextView ivDuration;
	private TextView ivCountTimes;
	private LinearLayout lltUsedTimes;//已考试的次数的父元素
	private TextView ivUsedTimes;
	private TextView ivFullMarks;
	private TextView ivPassMark;
	private TextView ivStartTime;
	private TextView ivEndTime;

	private TextView tvApplyStartTime;
	private TextView tvApplyEndTime;

	private WebView wbExamIntro;

	private TextView btnApply;
	private TextView btnIsApply;

	private LinearLayout lltExamNote;

	private TextView tvJoinNum;
	private TextView tvCheckLst;

	/**
	 * Opaque ARGB colours: orange for a paid price, green for the free label.
	 */
	private final int COLOR_PRICE = 0xffff9123;
	private final int COLOR_PRICE_FREE = 0xff319a19;//免费颜色

	
	/**
	 * Cleared on every resume; when empty, the score button opens the history screen instead of
	 * the list dialog.
	 */
	private List<GetMyExamScoreList.GetMyExamScore> examScores = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The id must be read before anything can request data with it.
		getIntentData();
		addViews(R.layout.l_exam_detail , R.drawable.ic_back , "考试详情" , null , null , null);
		super.onCreate(savedInstanceState);
		// findViewById in initViews needs the content view in place, so it runs after
		// super.onCreate.
		initViews();
		super.loadingData();
	}

	private void initViews() {
		ivPreview = (ImageView) findViewById(R.id.iv_exam_detail_preview);
		tvPrice = (TextView) findViewById(R.id.tv_exam_detail_price);
		rltPreview = (RelativeLayout) findViewById(R.id.rlt_exam_detail_preview);
		ivName = (TextView) findViewById(R.id.iv_exam_detail_name);
		btnScoreList = (Button) findViewById(R.id.btn_exam_detail_check_score);//考试成绩列表
		ivScore = (TextView) findViewById(R.id.iv_exam_detail_score);//分数
		ivStatus = (TextView) findViewById(R.id.iv_exam_detail_status);
		ivDistanceTime = (TextView) findViewById(R.id.iv_exam_detail_distance_time);
		ivOrgName = (TextView) findViewById(R.id.tv_exam_detail_org_name);
		ivType = (TextView) findViewById(R.id.iv_exam_detail_type);
		ivDuration = (TextView) findViewById(R.id.iv_exam_detail_duration);
		ivCountTimes = (TextView) findViewById(R.id.iv_exam_detail_count_times);
		lltUsedTimes = (LinearLayout) findViewById(R.id.llt_exam_detail_used_times);
		ivUsedTimes = (TextView) findViewById(R.id.iv_exam_detail_used_times);
		ivFullMarks = (TextView) findViewById(R.id.iv_exam_detail_full_marks);
		ivPassMark = (TextView) findViewById(R.id.iv_exam_detail_pass_mark);
		ivStartTime = (TextView) findViewById(R.id.iv_exam_detail_start_time);//考试开始时间
		ivEndTime = (TextView) findViewById(R.id.iv_exam_detail_end_time);//考试结束时间
		tvApplyStartTime = (TextView) findViewById(R.id.iv_exam_detail_apply_start_time);//开始报名时间
		tvApplyEndTime = (TextView) findViewById(R.id.iv_exam_detail_apply_end_time);//结束报名时间
		wbExamIntro = (WebView) findViewById(R.id.wv_exam_detail_exam_intro);//考试介绍
		lltExamNote = (LinearLayout) findViewById(R.id.llt_exam_detail_note);//考试须知
		btnApply = (TextView) findViewById(R.id.btn_exam_detail_apply);
		btnIsApply = (TextView) findViewById(R.id.btn_exam_detail_is_apply);

		tvJoinNum = (TextView) findViewById(R.id.tv_exam_detail_join_num);//参加人数
		tvCheckLst = (TextView) findViewById(R.id.tv_exam_detail_check_name_lst);//查看名单

		// The preview box is three quarters of the screen width tall, so a 1080 px wide screen
		// gives an 810 px high box.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,
				CloudTrainingApplication.getScreen(this).widthPixels * 3 / 4);
		rltPreview.setLayoutParams(params);

		RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				CloudTrainingApplication.getScreen(this).widthPixels * 3 / 4);
		ivPreview.setLayoutParams(paramsImage);
		// Placeholder until refreshView loads the exam picture into the same view.
		ivPreview.setImageResource(R.drawable.img_loading_fail_original);

		btnScoreList.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		tvCheckLst.setOnClickListener(this);
	}

	/**
	 * setLayerType below needs API 11.
	 */
	@TargetApi(11)
	private void refreshView() {
		// Nothing is drawn until a detail response has set exam.
		if (exam != null) {
			CloudTrainingApplication.loadImage(ExamDetailActivity.this , ivPreview , exam.getExmpic());
			Drawable drawable;
			// Button logic: an applied exam keys on exam status and a not-applied exam on apply
			// status, with 1 = not started, 2 = open and 3 = ended in both.
			if (exam.getIsapply()) {
				ivUsedTimes.setText(exam.getTestnum() + "次");
				lltUsedTimes.setVisibility(View.VISIBLE);
				switch (exam.getExamStatus()) {
					case 1:
						btnIsApply.setVisibility(View.VISIBLE);
						btnIsApply.setText("考试未开始");
						btnApply.setVisibility(View.GONE);
						break;
					case 2:
						// A null remaining count counts as none left, so 3 remaining shows the
						// start button while 0 or null shows the used-up label.
						if (exam.getSurplusnum() != null && exam.getSurplusnum() > 0 ) {//剩余考试次数
							btnIsApply.setVisibility(View.GONE);
							btnApply.setText("开始考试");
							btnApply.setVisibility(View.VISIBLE);
							// Clears any private-exam icon that an earlier refresh set while the
							// exam was still open for sign-up.
							btnApply.setCompoundDrawables(null , null , null , null);
						} else {
							btnIsApply.setVisibility(View.VISIBLE);
							btnIsApply.setText("可考次数已用完");
							btnApply.setVisibility(View.GONE);
						}
						break;
					case 3:
						btnIsApply.setVisibility(View.VISIBLE);
						btnIsApply.setText("考试已结束");
						btnApply.setVisibility(View.GONE);
						break;
					default:
						btnApply.setVisibility(View.GONE);
						btnIsApply.setVisibility(View.GONE);
						break;
				}

			} else {
				lltUsedTimes.setVisibility(View.GONE);
				switch (exam.getApplyStatus()) {
					case 1:
						btnApply.setVisibility(View.GONE);
						btnIsApply.setVisibility(View.VISIBLE);
						btnIsApply.setText("报名未开始");
						break;
					case 2:
						btnIsApply.setVisibility(View.GONE);
						btnApply.setText("报名参加");
						btnApply.setVisibility(View.VISIBLE);
						// Any open type other than "public" gets the private icon; its bounds must
						// be set first or setCompoundDrawables draws nothing.
						if (!"public".equals(exam.getOpentype())) {
							drawable = getResources().getDrawable(R.drawable.ic_private);
							drawable.setBounds(0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight());
							btnApply.setCompoundDrawables(drawable , null , null , null);
						} else {
							btnApply.setCompoundDrawables(null , null , null , null);
						}
						break;
					case 3:
						btnApply.setVisibility(View.GONE);
						btnIsApply.setVisibility(View.VISIBLE);
						btnIsApply.setText("报名结束");
						break;
					default:
						btnApply.setVisibility(View.GONE);
						btnIsApply.setVisibility(View.GONE);
						break;
				}
			}
			// Stays -999 if the getter throws, which lands in the branches that hide the score.
			int maxScore = -999;
			try {
				maxScore = exam.getMaxscore();
			}catch (Exception e){
				
			}

			// Second pass sets the status text for the same two cases; a status outside 1 to 3
			// leaves the labels as they were.
			if(exam.getIsapply()){
				switch (exam.getExamStatus()){
					case 1:
						ivStatus.setText("等待考试");
						ivStatus.setVisibility(View.VISIBLE);
						// Milliseconds are divided to whole seconds before formatting, so an exam
						// time of 90000 is passed as "90".
						ivDistanceTime.setText("距离开考:" + Tools.formatSecondForShow("" + exam.getExamTime() / 1000));
						ivDistanceTime.setVisibility(View.VISIBLE);
						break;
					case 2:
						ivStatus.setText("考试中");
						ivStatus.setVisibility(View.VISIBLE);
						// Score codes: 0 or more shows the highest score and the score-list
						// button; -2 means results are being published; -1 shows the time left
						// during the exam and "absent" after it ends.
						if(maxScore >= 0){
							ivScore.setText("最高分数：" + exam.getMaxscore() + "分");
							ivScore.setVisibility(View.VISIBLE);
							btnScoreList.setVisibility(View.VISIBLE);
						}
						else if(maxScore == -2){
							ivScore.setText("成绩发布中");
							ivScore.setVisibility(View.VISIBLE);
						}
						else if(maxScore == -1){
							ivScore.setText("距考试结束:" + Tools.formatSecondForShow("" + exam.getExamTime() / 1000));
							ivScore.setVisibility(View.VISIBLE);
						}
						else {
							ivScore.setVisibility(View.GONE);
						}

						break;
					case 3:
						ivStatus.setText("考试结束");
						ivStatus.setVisibility(View.VISIBLE);
						if(maxScore >= 0){
							ivScore.setText("最高分数：" + exam.getMaxscore() + "分");
							ivScore.setVisibility(View.VISIBLE);
							btnScoreList.setVisibility(View.VISIBLE);
						}
						else if(maxScore == -2){
							ivScore.setText("成绩发布中");
							ivScore.setVisibility(View.VISIBLE);
						}
						else if(maxScore == -1){
							ivScore.setText("缺考");
							ivScore.setVisibility(View.VISIBLE);
						}
						else {
							ivScore.setVisibility(View.GONE);
						}

						break;
				}
			}
			else{
				switch (exam.getApplyStatus()){
					case 1:
						ivStatus.setText("等待报名");
						ivStatus.setVisibility(View.VISIBLE);
						ivDistanceTime.setText("距报名开始:" + Tools.formatSecondForShow("" + exam.getApplyTime() / 1000));
						ivDistanceTime.setVisibility(View.VISIBLE);
						break;
					case 2:
						ivStatus.setText("报名中");
						ivStatus.setVisibility(View.VISIBLE);
						ivDistanceTime.setVisibility(View.VISIBLE);
						// An apply time of -1 means sign-up has no time limit.
						if (exam.getApplyTime() == -1) {
							ivDistanceTime.setText("不限报名时间");
						}else {
							ivDistanceTime.setText("距报名结束:" + Tools.formatSecondForShow("" + exam.getApplyTime() / 1000));
						}

						break;
					case 3:
						ivStatus.setText("报名结束");
						ivStatus.setVisibility(View.VISIBLE);
						ivDistanceTime.setVisibility(View.GONE);
						break;
				}
			}

			// Types other than "formal" and "simulation" leave the type text unchanged.
			if ("formal".equals(exam.getExmtype())) {
				ivType.setText("正式考试");
			} else if ("simulation".equals(exam.getExmtype())) {
				ivType.setText("模拟考试");
			}

			// A zero or null amount shows the free label in green.
			if(Tools.is0orNull(exam.getExmamt())) {
				tvPrice.setTextColor( ColorStateList.valueOf(COLOR_PRICE_FREE));
				tvPrice.setText("免费");
			}else{
				tvPrice.setTextColor(ColorStateList.valueOf(COLOR_PRICE));
				try {
					// The amount is parsed and formatted to two decimals; if the text does not
					// parse, it is shown as it came.
					tvPrice.setText("￥" + CommonTool.formatMoney(Double.parseDouble(exam.getExmamt()), 2));
				} catch (Exception e) {
					tvPrice.setText(exam.getExmamt());
				}
			}
			// Runs after the status and price blocks so that, for a deleted exam, it overrides
			// their text, colours and buttons.
			if("9".equals(exam.getIsdelete())){//判断是否已被删除
				ivStatus.setText("已失效");
				ivStatus.setTextColor(getResources().getColor(R.color.dark_grey));
				btnIsApply.setVisibility(View.GONE);
				btnApply.setVisibility(View.GONE);
				tvPrice.setTextColor(getResources().getColor(R.color.dark_grey));
				tvPrice.setText("该考试已被管理员删除");
			}

			ivName.setText(exam.getExmname());
			ivOrgName.setText(exam.getOrgname());//机构名称
			ivDuration.setText(exam.getExmtime() + "分钟");
			ivCountTimes.setText(exam.getExmnumber() + "次");
			ivFullMarks.setText(exam.getEpscore() + "分");
			ivPassMark.setText(exam.getExmscores() + "分");
			// Empty date strings show as "unlimited".
			tvApplyStartTime.setText(TextUtils.isEmpty(exam.getRegdates()) ? "不限" : exam.getRegdates());
			tvApplyEndTime.setText(TextUtils.isEmpty(exam.getRegdatee()) ? "不限" : exam.getRegdatee());
			ivStartTime.setText(TextUtils.isEmpty(exam.getExmdates()) ? "不限" : exam.getExmdates());
			ivEndTime.setText(TextUtils.isEmpty(exam.getExmdatee()) ? "不限" : exam.getExmdatee());

			wbExamIntro.setLayerType(View.LAYER_TYPE_NONE , null);
			// Colour 0 makes the WebView background transparent.
			wbExamIntro.setBackgroundColor(0); // 设置背景
			// Only the exact string "0" hides the sign-up name-list link; any other count shows
			// it.
			if ( "0".equals(exam.getExmaccnum())) {
				tvJoinNum.setText("0 人报名");
				tvCheckLst.setVisibility(View.GONE);
			} else {
				tvJoinNum.setText(exam.getExmaccnum() + " 人报名");
				tvCheckLst.setVisibility(View.VISIBLE);
			}
			wbExamIntro.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wbExamIntro.getSettings().setBlockNetworkImage(false);
			wbExamIntro.getSettings().setUseWideViewPort(false);
			// An empty note hides both the WebView and its container, but the note is still loaded
			// below.
			if(TextUtils.isEmpty(exam.getExmnote())){
				wbExamIntro.setVisibility(View.GONE);
				wbExamIntro.setVisibility(View.GONE);
				lltExamNote.setVisibility(View.GONE);
			}else{
				wbExamIntro.setVisibility(View.VISIBLE);
				wbExamIntro.setVisibility(View.VISIBLE);
				lltExamNote.setVisibility(View.VISIBLE);
			}
			// The note is loaded as an HTML fragment with no base URL.
			wbExamIntro.loadDataWithBaseURL(null , exam.getExmnote() , "text/html" , "utf-8" , null);
			// Tells the base class the data loaded, after all fields are set.
			loadingDataNormally();
		}
	}

	private void requestExamDetail() {
		if (!TextUtils.isEmpty(mExamId)) {
			super.startProgressBar();
			// With no logged-in user, a fixed string constant is sent in place of the account
			// number.
			String accno = CloudTrainingApplication.getUser(this) == null ?
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4" :
					CloudTrainingApplication.getUser(this).getAccno();
			RequestService.getExamDetail(this , mExamId , accno);
		}
	}
	public boolean isFree(){
		// Reads exam directly, so exam must already be set.
		return 	Tools.is0orNull(exam.getExmamt());
	}

	/**
	 * 打开考试历史答卷
	 */
	public void getMyExamScoreList() {
		// Opens the history screen keyed by the exam id, and shows an error toast if no exam or id
		// is loaded.
		if(exam != null && !TextUtils.isEmpty(exam.getExmid())){
			Intent intent = new Intent(this,ExamHistoryAnswerActivity.class);
			intent.putExtra("examId",exam.getExmid());
			startActivity(intent);
		}else{
			showToast("发生错误，请重新发布");
		}

	}

	public void getIntentData() {
		mExamId = getIntent().getStringExtra("key_id");
	}

	private void gotoSign() {
		// Registers this screen in the application's shared actsNeedToFinish list before moving to
		// sign-up.
		CloudTrainingApplication.actsNeedToFinish.add(this);
		Intent intent = new Intent(this , ClassSignUpActivity.class);
		// Sign-up type 32, plus id, name, price, and a free or charge flag taken from isFree.
		intent.putExtra("key_type_sign" , 32);
		intent.putExtra("key_id" , exam.getExmid());
		intent.putExtra("key_name" , exam.getExmname());
		intent.putExtra("key_price" , exam.getExmamt());
		intent.putExtra("key_type_2",isFree()?"free":"charge");
		startActivity(intent);
	}

	@Override
	public void success(Events<Enum<?>> enumEvents , Object result) {
		// Both progress indicators stop before dispatch, whichever request finished.
		super.success(enumEvents , result);
		super.stopProgressBar();
		super.stopProgressDialog();

		switch ((RequestMethod) enumEvents.type) {
			case getExamDetail:
				// The result for this request is the exam bean itself.
				exam = (GetMyExamList.GetMyExam) result;
				refreshView();
				break;
			// Registration check passed: an applied exam asks for confirmation with the remaining
			// attempts and then starts the exam; otherwise the user goes to sign-up.
			case checkRegcondition:
				if (exam.getIsapply()) {
					AlertUtil.showConfirmAlerDialog(this , "确定要开始考试吗？你还剩余<font color='#ff9123'>" + exam.getSurplusnum() + "</font>次机会!" , "确定" , "取消" , true , new AlertUtil.CallBackConfirmAlertDialog() {
						@Override
						public void confirm() {
							Intent intent = new Intent(ExamDetailActivity.this , ExamActivity.class);
							// The exam launch uses mExamId from the intent, not the id in the
							// response.
							intent.putExtra("key_id" , mExamId);
							intent.putExtra("key_name" , exam.getExmname());
							intent.putExtra("key_type" , exam.getExmtype());
							startActivity(intent);
						}

						@Override
						public void canceled() {
						}
					});
				} else {
					gotoSign();
				}
				break;
			// Same handling as checkRegcondition, with plain-text dialog wording and a different
			// confirm label.
			case applyExamCheck:
				if (exam.getIsapply()) {
					AlertUtil.showConfirmAlerDialog(this , "确定要开始考试吗？你还剩余" + exam.getSurplusnum() + "次机会" , "开考" , "取消" , true , new AlertUtil.CallBackConfirmAlertDialog() {
						@Override
						public void confirm() {
							Intent intent = new Intent(ExamDetailActivity.this , ExamActivity.class);
							intent.putExtra("key_id" , mExamId);
							intent.putExtra("key_name" , exam.getExmname());
							intent.putExtra("key_type" , exam.getExmtype());
							startActivity(intent);
						}

						@Override
						public void canceled() {
						}
					});
				} else {
					gotoSign();
				}
				break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents , Object result) {
		super.stopProgressBar();
		super.stopProgressDialog();
		com.taldarel.frame.controller.Error e;
		AsyncRequestFactory.AsyncRequestResult asr = null;
		// The result is either a wrapper carrying the error and an extra object, or the error
		// itself.
		if( result instanceof AsyncRequestFactory.AsyncRequestResult) {
			asr = (AsyncRequestFactory.AsyncRequestResult) result;
			e=(com.taldarel.frame.controller.Error) asr.error;
		}else{
			e=(com.taldarel.frame.controller.Error) result;
		}

		// Error 0004 re-uploads the key and then falls through to the checks below.
		if ( "0004".equals(e.getId()) ) {
			CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
			application.uploadAes();
		}
		if ("0001".equals(e.getId())) {
			CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
			// Login failure goes to the application handler, with no toast here.
			application.loginFailure(this , e);
		} else if("083707".equals(e.getId())) {
			// For 083707 the wrapper's object holds the unmet registration conditions; a non-empty
			// list opens the failed-conditions screen, and the toast still shows.
			if(asr.obj != null){
				ApplyExamCheck applyCheck = (ApplyExamCheck) asr.obj;
				if(applyCheck != null && applyCheck.getRegcondition() != null && applyCheck.getRegcondition().size() > 0){
					Intent i2CheckFail = new Intent(this,ExamApplyCheckFailActivity.class);
					i2CheckFail.putParcelableArrayListExtra("key_exam_check_fail",applyCheck.getRegconditionArray());
					startActivity(i2CheckFail);

				}
			}
			AlertUtil.showErrorToast(this , e);
		} else {
			AlertUtil.showErrorToast(this , e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Refetching on each resume refreshes the screen after returning from sign-up or an exam.
		requestExamDetail();
		examScores.clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_exam_detail_apply:
				// Needs a logged-in user; the true flag is passed to Tools.loginEd.
				if(Tools.loginEd(this,true)){
					if(isFree()) {
						// Only free exams are blocked here when the delete flag is non-empty and
						// not "0".
						if (exam != null && !TextUtils.isEmpty(exam.getIsdelete()) && !exam.getIsdelete().equals("0")) {
							showToast("考试已经被删除，无法播放！");
							return;
						}
					}
					startProgressDialog(true);
					// The answer comes back in success as checkRegcondition, or in fail.
					RequestService.checkRegcondition(this,CloudTrainingApplication.getUser(this).getAccno(),mExamId);
				}
				break;
			case R.id.btn_exam_detail_check_score://考试成绩列表
				if(examScores.size()>0) {
					AlertUtil.showExamListDialog(this, examScores);
				}else{
					getMyExamScoreList();
				}
				break;
			case R.id.tv_exam_detail_check_name_lst:
				Intent joinLst = new Intent(this , ExamSignUpNameListActivity.class);
				joinLst.putExtra("key_id" , mExamId);
				startActivity(joinLst);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode , int resultCode , Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Result code 1001 with RESULT_OK reloads the exam detail.
				case 1001:
					requestExamDetail();
					break;
			}
		}
	}

}
