/*
 * Shows the app name followed by the installed version name.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.util.Tools;

/**
 * 类说明：关于我们, opened from the settings: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// addViews comes before super.onCreate, the same order every screen in the app follows.
		super.addViews(R.layout.l_about_us, R.drawable.ic_back, "关于我们", null, null);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_about_us_version)).setText(getString(R.string.app_name) + " " + Tools.getVersionName(this));
	}
}
