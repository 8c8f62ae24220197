/*
 * Shows a list of industries, marks the one matching the shared static Constants.INDUSTRY_NO with
 * a check icon, and lets the user switch to another. onCreate only reads that static code to pick
 * which check icon to show. onClick writes the new code into the same field first, then
 * switchIndustry persists it and restarts at HomeTabActivity. Every click closes this screen
 * through finish(), whether or not the industry changed.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.util.Tools;

/**
 * 选择切换行业页面
 */
public class SwitchIndustryActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the layout, back icon and title to the base class before super.onCreate runs; the
		// check icons looked up below are found by id after that call.
		super.addViews(R.layout.l_switch_industry, R.drawable.ic_back,
				"选择您所在行业", null, null);
		super.onCreate(savedInstanceState);
		// Exactly one check icon is made visible; a code that matches no case leaves all of them
		// hidden.
		switch (Constants.INDUSTRY_NO) {
		case "G01":
			findViewById(R.id.iv_switch_industry_td_checked).setVisibility(
					View.VISIBLE);
			break;
		case "C01":
			findViewById(R.id.iv_switch_industry_ysjs_checked).setVisibility(
					View.VISIBLE);
			break;
		case "Q01":
			findViewById(R.id.iv_switch_industry_ylws_checked).setVisibility(
					View.VISIBLE);
			break;
		case "R01":
			findViewById(R.id.iv_switch_industry_ctwh_checked).setVisibility(
					View.VISIBLE);
			break;
		case "I01":
			findViewById(R.id.iv_switch_industry_hlwcy_checked).setVisibility(
					View.VISIBLE);
			break;
		case "P01":
			findViewById(R.id.iv_switch_industry_qyy_checked).setVisibility(
					View.VISIBLE);
			break;
		case "G02":
			findViewById(R.id.iv_switch_industry_tyhk_checked).setVisibility(
					View.VISIBLE);
			break;
		case "C02":
			findViewById(R.id.iv_switch_industry_zgky_checked).setVisibility(
					View.VISIBLE);
			break;
		case "Q02":
			findViewById(R.id.iv_switch_industry_jkys_checked).setVisibility(
					View.VISIBLE);
			break;
		case "H01":
			findViewById(R.id.iv_switch_industry_lycy_checked).setVisibility(
					View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Expects Constants.INDUSTRY_NO to already hold the new code; it is saved under
	 * "pre_key_industry_no" before the open activities are cleared. The incoming intent is reused
	 * with only its target class changed, so any extras it carried reach HomeTabActivity too.
	 */
	private void switchIndustry() {
		Tools.saveObject(this, Constants.INDUSTRY_NO,
				"pre_key_industry_no");
		CloudTrainingApplication.clearActsAll();
		Intent hintent = getIntent();
		hintent.setClass(this, HomeTabActivity.class);
		startActivity(hintent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlt_switch_industry_td:
			// Tapping the industry that is already selected skips the switch, and the finish()
			// after the switch simply closes the page.
			if (!"G01".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "G01";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_ysjs:
			if (!"C01".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "C01";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_ylws:
			if (!"Q01".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "Q01";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_ctwh:
			if (!"R01".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "R01";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_hlwcy:
			if (!"I01".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "I01";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_qyy:
			if (!"P01".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "P01";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_tyhk:
			if (!"G02".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "G02";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_zgky:
			if (!"C02".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "C02";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_jkys:
			if (!"Q02".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "Q02";
				switchIndustry();
			}
			break;
		case R.id.rlt_switch_industry_lycy:
			if (!"H01".equals(Constants.INDUSTRY_NO)) {
				Constants.INDUSTRY_NO = "H01";
				switchIndustry();
			}
			break;
		default:
			break;
		}
		// Runs for every click, including ids that match no case, so this screen never stays open
		// after a tap.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause below, so the page's visible time is reported to the
		// stats service.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
