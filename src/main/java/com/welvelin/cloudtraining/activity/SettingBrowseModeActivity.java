/*
 * Lets the user switch between the normal (0) and data-saving (1) browse modes held in the static
 * CloudTrainingApplication.BROWS_EMODE. A tap on either the row or its checkbox sets the mode,
 * redraws both checkboxes and the tip, and stores the mode with Tools.saveObject under
 * "BrowseMode". The checkboxes act as a pair of radio buttons because updateView always sets both.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.Tools;

/**
 * 浏览模式界面
 */
public class SettingBrowseModeActivity extends BaseActivity implements View.OnClickListener{
	
	// -------------------------------------------------------------------------------------UI
	private LinearLayout nomalLlt;
	private LinearLayout economizeLlt;
	private CheckBox nomalCheckBox;
	private CheckBox economizeCheckBox;
	private TextView tipTextView;
	// -------------------------------------------------------------------------------------End
	// -------------------------------------------------------------------------------------User
	// Define
	private static final String TIP_TEXT_1="普通模式下所有信息均正常读取。";
	private static final String TIP_TEXT_2="节流模式下，课程、考试、资源、图书馆均不显示封面。";
	// -------------------------------------------------------------------------------------End

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_setting_browse_mode, R.drawable.ic_back, "浏览模式", null, null);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		nomalCheckBox=(CheckBox) findViewById(R.id.cb_setting_browse_mode_nomal);
		economizeCheckBox=(CheckBox) findViewById(R.id.cb_setting_browse_mode_economize);
		tipTextView=(TextView) findViewById(R.id.tv_setting_browse_mode_tip);
		nomalLlt=(LinearLayout) findViewById(R.id.llt_setting_browse_mode_nomal);
		economizeLlt=(LinearLayout) findViewById(R.id.llt_setting_browse_mode_economize);
		nomalLlt.setOnClickListener(this);
		economizeLlt.setOnClickListener(this);
		// The checkboxes need their own listener: a tapped checkbox toggles itself, and updateView
		// then sets both states again, so tapping an already checked box leaves it checked.
		nomalCheckBox.setOnClickListener(this);
		economizeCheckBox.setOnClickListener(this);
		updateView();
	}
	
	/**
	 * onClick监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_setting_browse_mode_nomal:
		case R.id.cb_setting_browse_mode_nomal:
			// Order matters: the static field is set first, then updateView reads it and saveData
			// stores it.
			CloudTrainingApplication.BROWS_EMODE=0;
			updateView();
			saveData();
			break;
		case R.id.llt_setting_browse_mode_economize:
		case R.id.cb_setting_browse_mode_economize:
			CloudTrainingApplication.BROWS_EMODE=1;
			updateView();
			saveData();
			break;
		}
	}
	
	/**
	 * 存储当前的模式
	 */
	private void saveData(){
		Tools.saveObject(this, CloudTrainingApplication.BROWS_EMODE, "BrowseMode");
	}
	
	/**
	 * 更新当前的选择界面
	 */
	private void updateView(){
		// Any nonzero value is shown as the data-saving mode.
		if (CloudTrainingApplication.BROWS_EMODE==0) {
			tipTextView.setText(TIP_TEXT_1);
			nomalCheckBox.setChecked(true);
			economizeCheckBox.setChecked(false);
		}else{
			tipTextView.setText(TIP_TEXT_2);
			nomalCheckBox.setChecked(false);
			economizeCheckBox.setChecked(true);
		}
	}
}
