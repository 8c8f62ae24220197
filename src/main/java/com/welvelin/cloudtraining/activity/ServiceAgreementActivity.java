/*
 * Shows the service agreement, with an agree bar only when opened from registration. With flag 1
 * the agree button returns RESULT_OK and closes the screen. With flag 2, or when the extra is
 * missing, the bar is hidden and the screen is only for reading. Any other value leaves the bar as
 * the layout sets it.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;

/**
 * 类说明：服务协议
 */
public class ServiceAgreementActivity extends BaseActivity{

	public static final String KEY_SERVICE_AGREEMENT="key_service_agreement";
	public static final int FLAG_SERVICE_AGREEMENT_REG=1;
	public static final int FLAG_SERVICE_AGREEMENT_SETTING=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.addViews(R.layout.l_service_agreement, R.drawable.ic_back, "服务协议", null, null);
		super.onCreate(savedInstanceState);
		
		LinearLayout lltAgree=(LinearLayout)findViewById(R.id.llt_service_agreement_agree);
		// A missing extra falls back to the settings flag, so the agree button stays hidden by
		// default.
		int flagServiceAgreement=getIntent().getIntExtra(KEY_SERVICE_AGREEMENT, FLAG_SERVICE_AGREEMENT_SETTING);
		switch (flagServiceAgreement) {
		case FLAG_SERVICE_AGREEMENT_REG:
			lltAgree.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_service_agreement_agree).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ServiceAgreementActivity.this.setResult(Activity.RESULT_OK);
					ServiceAgreementActivity.this.finish();
				}
			});
			break;

		case FLAG_SERVICE_AGREEMENT_SETTING:
			lltAgree.setVisibility(View.GONE);
			break;
		}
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
