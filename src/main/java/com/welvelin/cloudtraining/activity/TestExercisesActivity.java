/*
 * Sets up a practice session: the user picks a question bank, picks a question count from three
 * radio buttons capped by how many questions are available, and toggles whether questions already
 * practised are left out. Then PracticeActivity is started. A bank arrives either from the intent
 * (when opened from ErrorLibraryActivity) or from SelectQuestionsActivity's result. updateView,
 * which runs on every onResume, then fetches a count from the server. success stores that count in
 * notUsedNum and hasUseQtNum and calls updateRadioButton, whose checked button sets
 * selectQuestionsNum through onCheckedChanged. So selectQuestionsNum always follows hasUseQtNum,
 * and the start button needs it to be non-zero.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.ErrorLibraryDatas;
import com.welvelin.cloudtraining.bean.MemOrgAndTeacher;
import com.welvelin.cloudtraining.bean.QuestionsbankListTree;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;

/**
 * 试题练习界面
 */
public class TestExercisesActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private TextView questionsName;
	private TextView questionsNum;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private LinearLayout selcetQuestionsButton;
	private RadioGroup radioGroup;
	private LinearLayout settingButton;
	private ImageView settingCheckImage;
	private TextView settingText;
	private Button startButton;
	/**
	 * Count parsed from the checked radio button's label; 0 means nothing is checked, and Start
	 * refuses to begin.
	 */
	private int selectQuestionsNum = 0;
	private String rootName = "";
	/**
	 * Non-zero when the chosen bank is below the picker's first level; updateView then shortens
	 * the breadcrumb with ">...>".
	 */
	private int levl = 0;
	/**
	 * 1 means practised questions are excluded (checked icon ic_chk_1_o). It starts at 1 and is
	 * passed to PracticeActivity unchanged.
	 */
	private int exerciseed = 1; // 是否做过练习
	/**
	 * Despite its comment, the code uses this as the cap on selectable questions. It holds the
	 * server count while exclusion is on, and the bank's full qtnumber while exclusion is off.
	 */
	private int hasUseQtNum = 0; // 已使用的题目数量
	/**
	 * Last count returned by the server, kept so that turning exclusion back on can restore it as
	 * the cap.
	 */
	private int notUsedNum = 0; // 后台查询(未使用使用的题目数量)
	private QuestionsbankListTree selectQuestionsbankListTree;
	private ArrayList<MemOrgAndTeacher> datas;
	private int from = 0; // 0:非错题库，1：错题库

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.l_test_exercises, R.drawable.ic_back, "试题练习",
				null, null);
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_test_exercises_radioGroup);
		radioButton1 = (RadioButton) findViewById(R.id.rb_test_exercises_radio_button_one);
		radioButton2 = (RadioButton) findViewById(R.id.rb_test_exercises_radio_button_two);
		radioButton3 = (RadioButton) findViewById(R.id.rb_test_exercises_radio_button_three);
		selcetQuestionsButton = (LinearLayout) findViewById(R.id.llt_select_questions_button);
		questionsNum = (TextView) findViewById(R.id.tv_test_exercises_questions_num);
		questionsName = (TextView) findViewById(R.id.tv_test_exercises_questions_name);
		startButton = (Button) findViewById(R.id.btn_test_exercises_start);
		settingButton = (LinearLayout) findViewById(R.id.llt_test_exercises_setting_button);
		settingCheckImage = (ImageView) findViewById(R.id.iv_test_exercises_setting_check_img);
		settingText = (TextView) findViewById(R.id.tv_test_exercises_setting_text);

		settingButton.setOnClickListener(this);
		// The listener is attached before updateRadioButton, so the button that call checks
		// already updates selectQuestionsNum.
		radioGroup.setOnCheckedChangeListener(this);
		updateRadioButton();
		selcetQuestionsButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

	}

	/**
	 * clearCheck fires onCheckedChanged with -1, which resets selectQuestionsNum to 0 before any
	 * button is checked again. The labels are then reset to the defaults. Buttons are enabled by
	 * tier, and the highest enabled button is checked and relabelled with the exact count.
	 * Example: a cap of 37 enables the first two buttons, and the second becomes "37题" and is
	 * checked, so selectQuestionsNum becomes 37.
	 */
	private void updateRadioButton() {
		radioGroup.clearCheck();
		radioButton1.setText("20题");
		radioButton2.setText("50题");
		radioButton3.setText("100题");
		if (selectQuestionsbankListTree == null) {
			setRadioDisplay(false, false, false);
		} else {
			// For a normal bank the label shows the bank size minus the cap. Example: 120
			// questions with a cap of 30 gives "有90题".
			if (!selectQuestionsbankListTree.getQbname().equals("错题库")) {
				int qtNum = Integer.valueOf(selectQuestionsbankListTree
						.getQtnumber());
				settingText.setText("练习过的试题不选入本次练习（有" + (qtNum - hasUseQtNum)
						+ "题）");
			}
			// With 100 or more available, the third button keeps its default "100题" label, so one
			// session is limited to 100 questions.
			if (hasUseQtNum >= 100) {
				setRadioDisplay(true, true, true);
				radioButton3.setChecked(true);
			} else if (hasUseQtNum < 100 && hasUseQtNum > 50) {
				setRadioDisplay(true, true, true);
				radioButton3.setText(hasUseQtNum + "题");
				radioButton3.setChecked(true);
			} else if (hasUseQtNum <= 50 && hasUseQtNum > 20) {
				setRadioDisplay(true, true, false);
				radioButton2.setText(hasUseQtNum + "题");
				radioButton2.setChecked(true);
			} else if (hasUseQtNum <= 20 && hasUseQtNum > 0) {
				setRadioDisplay(true, false, false);
				radioButton1.setText(hasUseQtNum + "题");
				radioButton1.setChecked(true);
			} else if (hasUseQtNum <= 0) {
				setRadioDisplay(false, false, false);
			}

		}
	}

	/**
	 * Each flag sets both the enabled state and the background; disabled buttons get the
	 * rodio_btn_practice_enable_bg drawable.
	 */
	private void setRadioDisplay(boolean flag1, boolean flag2, boolean flag3) {
		radioButton1.setEnabled(flag1);
		radioButton2.setEnabled(flag2);
		radioButton3.setEnabled(flag3);

		if (flag1) {
			radioButton1
					.setBackgroundResource(R.drawable.rodio_btn_practice_bg);
		} else {
			radioButton1
					.setBackgroundResource(R.drawable.rodio_btn_practice_enable_bg);
		}

		if (flag2) {
			radioButton2
					.setBackgroundResource(R.drawable.rodio_btn_practice_bg);
		} else {
			radioButton2
					.setBackgroundResource(R.drawable.rodio_btn_practice_enable_bg);
		}

		if (flag3) {
			radioButton3
					.setBackgroundResource(R.drawable.rodio_btn_practice_bg);
		} else {
			radioButton3
					.setBackgroundResource(R.drawable.rodio_btn_practice_enable_bg);
		}
	}

	/**
	 * Only the "ErrorLibraryActivity" value of the "fromActiviy" extra preloads a bank, and that
	 * bank comes from the "selectQuestion" extra. Any other caller starts with no bank selected.
	 */
	private void initData() {
		String activity = getIntent().getStringExtra("fromActiviy");
		if (activity != null) {
			if (activity.equals("ErrorLibraryActivity")) {
				selectQuestionsbankListTree = (QuestionsbankListTree) getIntent()
						.getSerializableExtra("selectQuestion");
				rootName = "错题库";
				levl = 0;
				from = 1;
				if (TextUtils.isEmpty(selectQuestionsbankListTree.getQtnumber())) {
					hasUseQtNum = 0;
				} else {
					hasUseQtNum = Integer
							.valueOf(selectQuestionsbankListTree.getQtnumber());
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the startActivityForResult call in gotoSelectQuestionsActivity.
		switch (requestCode) {
		case 0:
			// Returning from the picker without a result intent keeps the current selection.
			if (data == null) {
				break;
			}
			selectQuestionsbankListTree = (QuestionsbankListTree) data
					.getSerializableExtra("selectQuestion");
			rootName = data.getStringExtra("rootName");
			// A missing "levl" extra counts as top level, so the full breadcrumb " > " is shown.
			levl = data.getIntExtra("levl", 0);
			updateView();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs after a picker result and on every onResume, so counts are fetched again each time the
	 * screen returns. The server reply reaches success, which rebuilds the radio buttons.
	 */
	private void updateView() {
		if (selectQuestionsbankListTree == null) {
			questionsName.setText("请选择");
			questionsName.setTextColor(getResources().getColor(
					R.color.class_detail_semester_grey));

			hasUseQtNum = 0;
			updateRadioButton();
		} else {
			if (TextUtils.isEmpty(selectQuestionsbankListTree.getQtnumber())) {
				hasUseQtNum = 0;
			} else {
				hasUseQtNum = Integer.valueOf(selectQuestionsbankListTree
						.getQtnumber());
			}
			// The "错题库" bank disables and hides the exclusion toggle and requests the error list;
			// its total later replaces the count.
			if (selectQuestionsbankListTree.getQbname().equals("错题库")) {
				settingButton.setEnabled(false);
				settingCheckImage.setVisibility(View.GONE);
				settingText.setText("试题答对后将从错题库中移除。");

				from = 1;
				questionsName.setText("错题库");
				startProgressBar();
				RequestService.getErrorLibrary(this, CloudTrainingApplication
						.getUser(this).getAccno(), 100, 1);
			} else {
				settingButton.setEnabled(true);
				settingCheckImage.setVisibility(View.VISIBLE);
				settingText.setText("练习过的试题不选入本次练习（有0题）");
				from = 0;
				startProgressBar();
				// The count request carries the bank id, the current user's accno and the bank's
				// own accno; the reply is handled under getExerciseCount in success.
				RequestService.getExerciseCount(this,
						selectQuestionsbankListTree.getQbid(),
						CloudTrainingApplication.getUser(this).getAccno(),selectQuestionsbankListTree.getQbaccno());
				if (levl != 0) {
					questionsName.setText(rootName + " >...> "
							+ selectQuestionsbankListTree.getQbname());
				} else {
					questionsName.setText(rootName + " > "
							+ selectQuestionsbankListTree.getQbname());
				}
			}
			questionsName.setTextColor(getResources().getColor(R.color.orange));
			//每次返回时检查得修改题目数量
			questionsNum.setText("选择的题库有 "
					+ selectQuestionsbankListTree.getQtnumber() + " 题");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A negative id comes from clearCheck in updateRadioButton.
		if (checkedId < 0) {
			selectQuestionsNum = 0;
		} else {
			String string = "";
			switch (checkedId) {
			case R.id.rb_test_exercises_radio_button_one:
				string = radioButton1.getText().toString();
				break;
			case R.id.rb_test_exercises_radio_button_two:
				string = radioButton2.getText().toString();
				break;
			case R.id.rb_test_exercises_radio_button_three:
				string = radioButton3.getText().toString();
				break;
			}
			// Takes the digits before "题" in the label. For example, "50题" gives 50 and a
			// relabelled "37题" gives 37.
			selectQuestionsNum = Integer.valueOf(string.substring(0,
					string.indexOf("题")));
		}
	}

	@Override
	public void success(Events<Enum<?>> requestEvents, Object result) {
		super.success(requestEvents, result);
		stopProgressBar();
		switch ((RequestMethod) requestEvents.type) {
		case getMemOrgAndTeachers:
			datas = (ArrayList<MemOrgAndTeacher>) result;
			// The bank picker opens only when at least one organisation or teacher entry is
			// returned; otherwise a toast is shown.
			if (datas != null && datas.size() > 0) {
				gotoSelectQuestionsActivity();
			} else {
				showToast("暂无共享题库，请联系机构管理员！");
			}
			break;
		case getExerciseCount: //获取试卷未/已使用的题目数量
			String str = (String) result;
			int qtnumber=Integer.valueOf(str);
			// With exclusion on, a non-negative count becomes the cap as well. With exclusion off
			// it is only stored, ready for the toggle. A negative count copies the current cap
			// into notUsedNum, so toggling then leaves the cap unchanged.
			if (qtnumber>=0) {
				if (exerciseed == 1) {
					notUsedNum = qtnumber;
					hasUseQtNum=qtnumber;
				}else{
					notUsedNum = qtnumber;
				}
			}else{
				notUsedNum=hasUseQtNum;
			}
			updateRadioButton();
			break;
		case getErrorList:
			ErrorLibraryDatas data = (ErrorLibraryDatas) result;
			if (data != null) {
				if (data.getTotalrows() != null) {
					// The error list total becomes both counts and is written back into the
					// selected bank. That way a later toggle-off, which reads qtnumber, sees the
					// same total.
					notUsedNum = Integer.valueOf(data.getTotalrows());
					hasUseQtNum = notUsedNum;
					if (selectQuestionsbankListTree != null) {
						selectQuestionsbankListTree.setQtnumber(data
								.getTotalrows());
					}
					questionsNum.setText("选择的题库有 " + data.getTotalrows() + " 题");
					updateRadioButton();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> requestEvents, Object result) {
		stopProgressBar();
		super.fail(requestEvents, result);
	}

	@Override
	protected void onResume() {
		// The picker button was disabled on tap in onClick and is enabled again here, before the
		// counts are refreshed.
		selcetQuestionsButton.setEnabled(true);
		super.onResume();
		updateView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_select_questions_button:
			selcetQuestionsButton.setEnabled(false);
			startProgressBar();
			RequestService.getMemOrgAndTeachers(this, CloudTrainingApplication
					.getUser(this).getAccno());
			break;
		case R.id.llt_test_exercises_setting_button:
			// Turning exclusion on restores the last server count as the cap. Turning it off uses
			// the bank's full qtnumber, or 0 when there is no bank or its count is empty.
			if (exerciseed == 0) {
				exerciseed = 1;
				settingCheckImage.setImageResource(R.drawable.ic_chk_1_o);
				hasUseQtNum = notUsedNum;
			} else {
				exerciseed = 0;
				settingCheckImage.setImageResource(R.drawable.ic_chk_0_o);
				if (selectQuestionsbankListTree == null) {
					hasUseQtNum = 0;
				} else if (TextUtils.isEmpty(selectQuestionsbankListTree
						.getQtnumber())) {
					hasUseQtNum = 0;
				} else {
					hasUseQtNum = Integer.valueOf(selectQuestionsbankListTree
							.getQtnumber());
				}
			}
			updateRadioButton();
			break;

		case R.id.btn_test_exercises_start:
			// Both checks must pass before PracticeActivity starts; the bank's id and accno, the
			// count, the source flag and the exclusion flag are passed along.
			if (selectQuestionsbankListTree == null) {
				showToast("你还没有选择题库!");
				return;
			}
			if (selectQuestionsNum == 0) {
				showToast("没有考题数量!");
				return;
			}

			Intent intent = new Intent(this, PracticeActivity.class);
			intent.putExtra("qbid", selectQuestionsbankListTree.getQbid());
			intent.putExtra("qtaccno", selectQuestionsbankListTree.getQbaccno());
			intent.putExtra("num", selectQuestionsNum);
			intent.putExtra("from", from);
			intent.putExtra("exerciseed", exerciseed);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void gotoSelectQuestionsActivity() {
		// The count is reset because a new bank is about to be chosen. qbid is sent as an empty
		// string when nothing is selected yet, and the fetched list travels as the "teacher"
		// serializable extra.
		selectQuestionsNum = 0;
		Intent intent = new Intent(this, SelectQuestionsActivity.class);
		if (selectQuestionsbankListTree != null) {
			intent.putExtra("qbid",
					selectQuestionsbankListTree.getQbid());
		} else {
			intent.putExtra("qbid", "");
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("teacher", datas);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

}
