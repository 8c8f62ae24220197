/*
 * Settings screen that shows the app version, the image cache size and the current browse mode,
 * and sends each row's tap to its action by view id. Clearing the cache asks for confirmation
 * first, then empties the image loader caches and the external cache directory and shows the new
 * size. The update check sends a request whose answer is handled in success through
 * CheckUpdateUtil. The browse mode label is refreshed in onResume, so it shows a change made in
 * SettingBrowseModeActivity.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.UpdateCheck;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CheckUpdateUtil;
import com.welvelin.cloudtraining.util.FileSizeUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

import java.io.File;

public class SettingActivity extends BaseActivity{
	
	// -------------------------------------------------------------------------------------UI
	private TextView tvCacheFileLength;
	private TextView tvVersion;
	private TextView tvtModeName;
	// -------------------------------------------------------------------------------------End

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_setting, R.drawable.ic_back, "设置", null, null);
		super.onCreate(savedInstanceState);
		tvCacheFileLength=(TextView)findViewById(R.id.tv_setting_cache_file_length);
		tvVersion=(TextView) findViewById(R.id.tv_setting_version);
		tvVersion.setText(Tools.getVersionName(this));
		tvtModeName=(TextView) findViewById(R.id.tv_setting_browse_mode_name);
		refreshCacheFileLength();
	}

	/**
	 * 刷新缓存的文件的大小
	 */
	private void refreshCacheFileLength(){
		// The static image loader can still be null here; it is initialized before its disk cache
		// directory is read.
		if (CloudTrainingApplication.imageLoader==null) {
			CloudTrainingApplication.initImageLoader(this);
		}
		File cacheFile=CloudTrainingApplication.imageLoader.getDiskCache().getDirectory();
		// A failure while sizing the folder is only logged, and the label keeps its previous text.
		try {
			tvCacheFileLength.setText(FileSizeUtil.getInstance().getFileSize(cacheFile));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 点击此Activity中的ItemView时的监听事件
	 */
	public void onItemClick(View view){
		switch (view.getId()) {
		case R.id.rlt_setting_clear_cache://清除缓存
			AlertUtil.showConfirmAlerDialog(SettingActivity.this, "缓存可以让我运行更快，确定要清理?", "确 定", "关 闭", true, new AlertUtil.CallBackConfirmAlertDialog() {
				@Override
				public void confirm() {
					// Memory and disk image caches and every file under the external cache
					// directory are removed before the size is read again, so the label shows the
					// size after clearing.
					CloudTrainingApplication.imageLoader.clearMemoryCache();
					CloudTrainingApplication.imageLoader.clearDiskCache();
					File cacheFile=SettingActivity.this.getExternalCacheDir();
					Tools.deleteAllFiles(cacheFile);
					refreshCacheFileLength();
					SettingActivity.this.showToast("清理完成");
				}
				@Override
				public void canceled() {
				}
			});
			break;
		case R.id.rlt_setting_browse_mode://浏览模式
			startActivity(new Intent(this, SettingBrowseModeActivity.class));
			break;
		case R.id.rlt_setting_service://服务协议
			Intent intent2ServiceAgreement = new Intent(this, ServiceAgreementActivity.class);
			intent2ServiceAgreement.putExtra(ServiceAgreementActivity.KEY_SERVICE_AGREEMENT, ServiceAgreementActivity.FLAG_SERVICE_AGREEMENT_SETTING);
			startActivity(intent2ServiceAgreement);
			break;
		case R.id.rlt_setting_call://客服电话
			AlertUtil.showCallDialog(this, "400-000-0000");
			break;
		case R.id.rlt_setting_check_update://检查更新
			// A static flag on CheckUpdateUtil blocks a second check while an update is running.
			if (CheckUpdateUtil.isUpdating) {
				showToast("更新正在进行中...");
			}else{
				// The bar is stopped in success or fail once the request ends.
				super.startProgressBar();
				RequestService.updateCheck(this, "05");
			}
			break;
		case R.id.rlt_setting_check_about_us://关于
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.rlt_setting_Privacy_clause://隐私条款
			startActivity(new Intent(this, PrivacyClauseActivity.class));
			break;
		default:
			break;
		}
	}
	

	// -------------------------------------------------------------------------------------Http
	// Action
	@Override
	public void success(Events<Enum<?>> eventType, Object result) {
		super.stopProgressBar();
		switch ((RequestMethod) eventType.type) {
		case updateCheck://检查版本更新
			new CheckUpdateUtil(this, (UpdateCheck) result, new CheckUpdateUtil.CheckUpdateUtilCallBack() {
				@Override
				public void updateNoNeed() {
					SettingActivity.this.showToast("当前已是最新版本");
				}
				@Override
				public void updateContinue() {
				}
				@Override
				public void updateFail() {
				}
			}).doCheck();
			break;
		}
	}


	@Override
	public void fail(Events<Enum<?>> eventType, Object result) {
		super.fail(eventType, result);
		super.stopProgressBar();
	}
	// -------------------------------------------------------------------------------------End

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Refreshed on every resume. 0 shows the normal mode, and any other value shows the
		// data-saving mode.
		if (CloudTrainingApplication.BROWS_EMODE==0) {
			tvtModeName.setText("普通模式");
		}else{
			tvtModeName.setText("节流模式");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
