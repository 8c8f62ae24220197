/*
 * Shows the result screen for a finished exam, using the exam id, type, name, a SubmitExamPaperApp
 * result and a paper id read from the launching intent before any view is set up. A "simulation"
 * exam with a result gets its scores filled in and a done button that, once confirmed, restarts
 * ExamActivity with the same id, name and type. A "formal" exam shows scores only when the result
 * allows it, otherwise a notice, and its done button just closes the screen. The check-answer
 * button starts hidden, is shown only where scores are shown, and opens ExamCheckAnswerActivity
 * with the paper id.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.SubmitExamPaperApp;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.DateUtil;

public class ExamResultActivity extends BaseActivity {
	private String mExamId;
	private String mExamType;
	private String mExamName;
	/**
	 * Not shown on screen; only passed on as the "ppId" extra when the check-answer screen is
	 * opened.
	 */
	private String mPpId;
	/**
	 * Null when the caller sent no result; every path that reads scores checks this first.
	 */
	private SubmitExamPaperApp mExamResult;
	
	public static final String KEY_EXAM_RESULT = "key_exam_result";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before addViews and super.onCreate so every field is filled before any view code,
		// including the mExamName used just below.
		getIntentData();
		super.addViews(R.layout.l_exam_result, R.drawable.ic_back, "成绩", null, null);
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.tv_exam_result_name)).setText(mExamName);
		TextView checkAnswer = (TextView) findViewById(R.id.btn_exam_result_check_answer);
		// Hidden by default, so a missing result or an unrecognised type leaves it hidden even
		// though its click listener is still set at the end.
		checkAnswer.setVisibility(View.GONE);
		
		// A simulation exam with a null result fills nothing in and keeps the done button's
		// default text and behaviour.
		if("simulation".equals(mExamType) && mExamResult != null){
			setPublishData();
			
			TextView btnDone = (TextView) findViewById(R.id.btn_exam_result_done);
			btnDone.setText("再考一次");
			btnDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming starts a fresh ExamActivity with the same three extras and
					// finishes this screen, which takes it off the back stack. Cancelling only
					// closes the dialog.
					AlertUtil.CallBackConfirmAlertDialog cb = new AlertUtil.CallBackConfirmAlertDialog() {
						
						@Override
						public void confirm() {
							Intent intent = new Intent(ExamResultActivity.this, ExamActivity.class);
				        	intent.putExtra("key_id", mExamId);
				        	intent.putExtra("key_name", mExamName);
				        	intent.putExtra("key_type", mExamType);
				        	startActivity(intent);
				        	finish();
						}
						@Override
						public void canceled() {
							
						}
					};
					AlertUtil.showConfirmAlerDialog(ExamResultActivity.this, "再考一次？", "确定", "取消", true, cb);
				}
			});
			
			checkAnswer.setVisibility(View.VISIBLE);
			
		}else if("formal".equals(mExamType)){
			// Hides the title bar's left area, which was given the back icon in addViews.
			lltTitleLeft.setVisibility(View.GONE);
			// Here mExamResult may be null, just as in the simulation branch.
			// The scores and the answer check are shown only when getNoPublish() returns "1".
			// Otherwise the formal notice is shown instead.
			if(mExamResult != null && "1".equals(mExamResult.getNoPublish())){
				setPublishData();
				checkAnswer.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.tv_exam_result_formal).setVisibility(View.VISIBLE);
			}
			
			TextView btnDone = (TextView) findViewById(R.id.btn_exam_result_done);
			btnDone.setText("返  回");
			btnDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		checkAnswer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExamResultActivity.this, ExamCheckAnswerActivity.class);
				intent.putExtra("ppId", mPpId);
				startActivity(intent);	
			}
		});
		
	}
	
	/**
	 * Callers must make sure mExamResult is non-null. Fills the score panel and then compares
	 * getAsnscore with getExmscores as the pass threshold.
	 */
	private void setPublishData(){
		findViewById(R.id.llt_exam_result_simulation).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tv_exam_result_epscore)).setText(mExamResult.getEpscore());
		((TextView)findViewById(R.id.tv_exam_result_exmscores)).setText(mExamResult.getExmscores());
		((TextView)findViewById(R.id.tv_exam_result_qtnum)).setText(mExamResult.getQtnum());
		((TextView)findViewById(R.id.tv_exam_result_qtrightnum)).setText(mExamResult.getQtrightnum());
		((TextView)findViewById(R.id.tv_exam_result_qtwrongnum)).setText(mExamResult.getQtwrongnum());
		((TextView)findViewById(R.id.tv_exam_result_timecost)).setText(DateUtil.formatTimeCost(mExamResult.getTimecost()));
		TextView tvAsnscore = (TextView) findViewById(R.id.tv_exam_result_asnscore);
		TextView tvPass = (TextView) findViewById(R.id.tv_exam_result_pass);
		tvAsnscore.setText(mExamResult.getAsnscore() + "分");
		// Example: asnscore "80" and exmscores "60" give 80 >= 60, so green text and the pass
		// label. "55" against "60" gives the fail label in red. A non-integer such as "85.5" makes
		// parseInt throw, so the pass label is hidden while the score text keeps its "分" suffix.
		try {
			if(Integer.parseInt(mExamResult.getAsnscore()) >= Integer.parseInt(mExamResult.getExmscores())){
				tvAsnscore.setTextColor(getResources().getColor(R.color.green_price_free));
				tvPass.setTextColor(getResources().getColor(R.color.green_price_free));
				tvPass.setText("及格");
			}else{
				tvAsnscore.setTextColor(getResources().getColor(R.color.orange));
				tvPass.setTextColor(getResources().getColor(R.color.btn_red));
				tvPass.setText("不及格");
			}
		} catch (Exception e) {
			tvPass.setVisibility(View.GONE);
		}
	}
	
	private void getIntentData(){
		Intent intent = getIntent();
		mExamId = intent.getStringExtra("key_id");
		mExamType = intent.getStringExtra("key_type");
		mExamName = intent.getStringExtra("key_name");
		mExamResult = (SubmitExamPaperApp) intent.getSerializableExtra(KEY_EXAM_RESULT);
		mPpId = intent.getStringExtra("ppId") ;
	}
}
