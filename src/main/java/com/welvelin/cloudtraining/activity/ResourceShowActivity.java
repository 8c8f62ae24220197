/*
 * Plays one training resource, either a PDF document or a set of images, picked from the Intent
 * extras. onCreate reads the extras first, then builds the panels, then chooses how to get the
 * content: open a cached local file, download a PDF on a worker thread, ask the server for the
 * resource's path, or page through a list of image URLs. Downloads finish on the main thread
 * through the handler, which opens the MuPDF core, mounts the reader view and starts the alert
 * loop. The core and alert state are shared by the lifecycle methods. onResume and onPause send
 * broadcasts that start and stop study recording.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.artifex.mupdfdemo.AsyncTask;
import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFAlert;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.MuPDFView;
import com.artifex.mupdfdemo.ReaderView;
import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.PicShowPageAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.bean.ResourceByHttp;
import com.welvelin.cloudtraining.service.StudyRecordService;
import com.welvelin.cloudtraining.service.UploadLocalStudyRecordService;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CacheUtil;
import com.welvelin.cloudtraining.util.CommonUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.MatrixImageViewPager;
import com.welvelin.cloudtraining.widget.ResourceInfoPopupWindow;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 资源播放页面
 */
public class ResourceShowActivity extends Activity implements OnRequestListener, ViewPager.OnPageChangeListener, View.OnClickListener,
		FilePicker.FilePickerSupport {

	// 显示面板
	private LinearLayout lltBack;
	private LinearLayout lltShowDrawer;
	private ImageView ivShowDrawer;

	private TextView tvTitle;
	private TextView tvPageView;

	private RelativeLayout rltPdfContent;

	private MuPDFReaderView mDocView;
	private TextView mPageNumberView;

	private MatrixImageViewPager mvp;

	private RelativeLayout rltBtm;

	private Animation animRotateDownUp;
	private Animation animRotateUpDown;
	private Animation animSlidingDown;
	private Animation animSlidingUp;

	private ResourceInfoPopupWindow popupWindow;

	// 声明变量
	private MuPDFCore core;

	private PicShowPageAdapter picShowPageAdapter;

	private AlertDialog.Builder mAlertBuilder;
	/**
	 * Gate for the alert loop: createAlertWaiter sets it and destroyAlertWaiter clears it, so a
	 * dialog answered after teardown does not reply to the core or re-arm the wait.
	 */
	private boolean mAlertsActive = false;
	/**
	 * Background task that blocks in core.waitForAlert; at most one is kept, and any earlier one
	 * is cancelled before a new one is made.
	 */
	private AsyncTask<Void, Void, MuPDFAlert> mAlertTask;
	private AlertDialog mAlertDialog;
	private String mFileName;
	/**
	 * 当前显示的资源类型
	 */
	private int resourceType = 0;
	/**
	 * 是否包含点播数和浏览数
	 */
	private boolean hasDetail = false;

	private boolean isUp = false;
	private boolean isDown = false;

	/**
	 * 当前图片展示的位置
	 * 此属性的使用说明: 为了在点击进入此界面后直接显示点击的那一张图片
	 */
	private int initIndex = 0;

	private String stdId = null;//学员id

	private String courseId = null;// 课程ID

	private String cswNo = null;// 资源ID

	private String filePath = null;// 原图片和视频用 filePath 传递 URL

	/**
	 * Worker thread for the current download; onStop interrupts it and drops the reference.
	 */
	private DownLoadThread downLoadThread;

	private String courseTitle = null;// 课程标题

	private Dialog progressDialog;

	private int studyLong = 0;
	private String cuswareId = null;
	/**
	 * True when opened from the library; only the first list entry is played, and it must have the
	 * suffix pdf.
	 */
	private Boolean fromLibary = false;
	/**
	 * True when key_url already names a local file, so no download or server request is made.
	 */
	private Boolean hasCached = false;

	/**
	 * Message codes posted from the download path to the handler: one carries the File to open,
	 * the other carries nothing.
	 */
	private static final int WHAT_DOWNLOAD_PDF_OVER = 0X10;
	private static final int WHAT_DOWNLOAD_PDF_FAIL = 0X11;

	/**
	 * Resources passed in list mode; index 0 fills the title and panel on start, and the pager
	 * position indexes into it.
	 */
	private ArrayList<GetResourceList.Resource> listResource;

	/**
	 * Hands the open core to the next instance across a configuration change and nulls the field,
	 * so the core.onDestroy call in onDestroy skips it; the handler picks it up again with
	 * getLastNonConfigurationInstance.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		MuPDFCore mycore = core;
		core = null;
		return mycore;
	}

	/**
	 * Stops the alert wait and the core's alerts before the core can be destroyed, and interrupts
	 * any download still running.
	 */
	@Override
	protected void onStop() {
		if (core != null) {
			destroyAlertWaiter();
			core.stopAlerts();
		}
		if (downLoadThread != null && downLoadThread.isAlive()) {
			downLoadThread.interrupt();
			downLoadThread = null;
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (mDocView != null) {
			// Frees the page bitmaps of every child view the reader holds before the core they
			// were drawn from is destroyed.
			mDocView.applyToChildren(new ReaderView.ViewMapper() {
				public void applyToView(View view) {
					((MuPDFView) view).releaseBitmaps();
				}
			});
		}
		if (core != null)
			core.onDestroy();
		if (mAlertTask != null) {
			mAlertTask.cancel(true);
			mAlertTask = null;
		}
		core = null;
		super.onDestroy();
		// The recording and upload services are stopped only if they are running, so leaving this
		// screen ends any recording started for it.
		if (CommonUtil.isServiceRunning(this, StudyRecordService.class.getName())) {
			Intent service = new Intent(this, StudyRecordService.class);
			stopService(service);
		}
		if (CommonUtil.isServiceRunning(this, UploadLocalStudyRecordService.class.getName())) {
			Intent service = new Intent(this, UploadLocalStudyRecordService.class);
			stopService(service);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CloudTrainingApplication.actsAll.add(this);
		// Runs before setContentView because initView reads resourceType, hasDetail, listResource
		// and courseTitle, which are set here.
		getIntentValue();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_resource_show);
		initView();
		initData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}

	/**
	 * Chooses the loading path. Cached mode opens the local file at once; course mode (course, csw
	 * and cusware IDs all present) downloads filePath when the type is 33; library mode downloads
	 * the first entry if its suffix is pdf; other list modes either ask the server for the first
	 * entry's path or show the images directly.
	 */
	private void initData() {

		fromLibary = getIntent().getBooleanExtra("fromLibrary", false);
		hasCached = getIntent().getBooleanExtra("hasCached", false);
		mAlertBuilder = new AlertDialog.Builder(this);
		animRotateDownUp = AnimationUtils.loadAnimation(this, R.anim.rotate_down_up);
		animRotateUpDown = AnimationUtils.loadAnimation(this, R.anim.rotate_up_down);
		animSlidingDown = AnimationUtils.loadAnimation(this, R.anim.sliding_down);
		animSlidingUp = AnimationUtils.loadAnimation(this, R.anim.sliding_up);
		// The cached branch posts the OVER message itself, so the file opens through the same
		// handler code as a finished download.
		if (hasCached) {
			if (listResource != null) {
				refreshPage(listResource.get(0));
			}
			filePath = getIntent().getStringExtra("key_url");
			try {
				File file = new File(filePath);
				if (file != null) {
					File pFile = Tools.getPFile(file);
					if (pFile != null) {
						Message message = new Message();
						message.what = WHAT_DOWNLOAD_PDF_OVER;
						message.obj = pFile;
						handler.sendMessage(message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("播放", "播放图书馆缓存资源错误！");
			}
		} else {
			// 课件资源直接下载播放
			if (courseId != null && cswNo != null && cuswareId != null) {
				// Only type 33 is played in course mode. The study recording service is started
				// here, and only when a user is logged in and it is not already running.
				if (resourceType == 33) {
					// 缓存文件
					Logger.i("Result", "开始缓存 service:" + filePath);
					try {
						downLoadThread = new DownLoadThread(filePath);
						downLoadThread.start();
						if (CloudTrainingApplication.getUser(this) != null && !CommonUtil.isServiceRunning(this, StudyRecordService.class.getName())) {
							Logger.i("Resource", "启动StudyRecordService");
							Intent service = new Intent(getApplication().getApplicationContext(), StudyRecordService.class);
							service.putExtras(getIntent());
							startService(service);
						}
					} catch (Exception e) {

					}
				} else {
					Logger.i("Result", "暂不支持该类资源播放 suffix: filepath:" + filePath);
					AlertUtil.showShotToast(this, "暂不支持该类资源播放");
					stopProgressDialog();
				}
			}
			else {
				// In list mode refreshPage fills the title, view count and popup from the first
				// entry even when initIndex points elsewhere.
				if (listResource != null) {
					refreshPage(listResource.get(0));
				}
				if (fromLibary) {
					String suffix = listResource.get(0).getSuffix();
					String path = listResource.get(0).getFilepath();
					if ("pdf".equals(suffix)) {
						Logger.i("Result", "开始缓存 service:" + path);
						try {
							startProgressDialog(true);
							downLoadThread = new DownLoadThread(path);
							downLoadThread.start();
						} catch (Exception e) {
							Logger.e("图书馆", "打开图书资源错误! path: " + path);
							e.printStackTrace();
							stopProgressDialog();
						}
					} else {
						Logger.i("Result", "暂不支持该类资源播放 suffix:" + suffix + " filepath:" + path);
						AlertUtil.showShotToast(this, "暂不支持该类资源播放");
						stopProgressDialog();
					}
				} else {
					// Type 33, and type 17 without detail, need the real file path from the server
					// first; the reply arrives in success as serviceRes.
					if (resourceType == 33 || (resourceType == 17 && !hasDetail)) {
						startProgressDialog(true);
						RequestService.getResourceByHttp(this, listResource.get(0).getFileid());
					} else if (resourceType == 17 && hasDetail) {
						// Type 17 with detail already has every image URL, so the pager is filled
						// at once in list order and opened at initIndex.
						List<String> listUrl = new ArrayList<String>();
						for (GetResourceList.Resource resource : listResource) {
							listUrl.add(resource.getFilepath());
						}
						picShowPageAdapter = new PicShowPageAdapter(this, listUrl, mvp);
						mvp.setAdapter(picShowPageAdapter);
						mvp.setOnPageChangeListener(this);
						mvp.setCurrentItem(initIndex);
						// With the listener set first, moving to a non-zero initIndex makes
						// onPageSelected record the view. For index 0 the pager does not move, so
						// the first view is recorded here.
						if (initIndex == 0)
							RequestService.viewResMobile(this, listResource.get(0).getFileid());
					}
				}
			}
		}
	}

	/**
	 * The start_record broadcast is sent only once a usable core exists: no password needed and at
	 * least one page. onPause sends stop_record every time, so each pause and resume pair stops
	 * and restarts recording.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		JPushInterface.onResume(this);
		if (core != null) {
			if (CloudTrainingApplication.getUser(this) != null) {
				if (!CommonUtil.isServiceRunning(this, StudyRecordService.class.getName())) {
					Logger.i("Resource", "启动StudyRecordService");
					Intent service = new Intent(getApplication().getApplicationContext(), StudyRecordService.class);
					service.putExtras(getIntent());
					startService(service);
				}
				if (!core.needsPassword() && core.countPages() > 0) {
					// 发送广播，开始记录
					Intent intent = new Intent("com.welvelin.cloudtraining.service.action.start_record");
					sendBroadcast(intent);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		JPushInterface.onPause(this);

		// 发送广播，停止记录
		Intent intent = new Intent("com.welvelin.cloudtraining.service.action.stop_record");
		sendBroadcast(intent);
	}

	/**
	 * 刷新页面数据
	 */
	private void refreshPage(GetResourceList.Resource resource) {

		// The view count is shown only in detail mode, where the bottom bar is visible; the title
		// is always replaced by the resource's file title.
		if (hasDetail) {
			tvPageView.setText(resource.getViewnum() + "人浏览");
		}
		tvTitle.setText(resource.getFiletitle());

		if (popupWindow != null) {
			popupWindow.setInfo(resource);
		}
	}

	/**
	 * 得到传递过来的数据
	 */
	private void getIntentValue() {
		// -1 means the type extra is missing and 1 is refused here; both call finish.
		resourceType = getIntent().getIntExtra("key_type_1", -1);
		if (resourceType == -1) {
			Toast.makeText(this, "resource Type 没有传过来", Toast.LENGTH_SHORT).show();
			finish();
		} else if (resourceType == 1) {
			Toast.makeText(this, "视频资源请到视频资源详细页面", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			courseId = getIntent().getStringExtra("key_course_id");
			cswNo = getIntent().getStringExtra("key_csw_no");
			cuswareId = getIntent().getStringExtra("key_cusware_id");
			courseTitle = getIntent().getStringExtra("key_title");
			// Course mode needs all three IDs; if any is null the extras are read as a resource
			// list instead.
			if ((courseId != null && cswNo != null && cuswareId != null)) {
				hasDetail = false;
				// 获取原图片视频传过来的URL
				filePath = getIntent().getStringExtra("key_url");
			} else {
				hasDetail = getIntent().getBooleanExtra("key_resource_has_detail", false);
				listResource = getIntent().getParcelableArrayListExtra("key_resource_list");
				String initID = getIntent().getStringExtra("key_id");
				if (listResource != null) {
					// Finds the entry whose fileid equals key_id; the first match wins, and
					// initIndex stays 0 if nothing matches or key_id is null.
					for (int i = 0; i < listResource.size(); i++) {
						if (initID != null && initID.equals(listResource.get(i).getFileid())) {
							initIndex = i;
							break;
						}
					}
					Logger.i("Result", listResource.toString());
				}
			}
		}
	}

	/**
	 * 资源的播放形式(文档、图片)的初始化
	 */
	private void initView() {
		lltBack = (LinearLayout) findViewById(R.id.llt_resource_back);
		lltShowDrawer = (LinearLayout) findViewById(R.id.llt_resource_drawer_handle_up);
		ivShowDrawer = (ImageView) findViewById(R.id.iv_resource_drawer_handle_up);
		tvTitle = (TextView) findViewById(R.id.tv_resource_show_title);
		tvPageView = (TextView) findViewById(R.id.tv_resource_drawer_page_view_count);
		rltPdfContent = (RelativeLayout) findViewById(R.id.rlt_resource_pdf_content);
		mvp = (MatrixImageViewPager) findViewById(R.id.mvp_resource_show);
		rltBtm = (RelativeLayout) findViewById(R.id.rlt_resource_handle);

		// Clicks on both views go to onClick, which tells them apart by view id.
		lltShowDrawer.setOnClickListener(this);
		lltBack.setOnClickListener(this);
		mvp.setPageMargin(20);

		// Type 33 uses the PDF panel and type 17 the image pager. For type 17, the loop below
		// reads listResource only when it is present.
		if (resourceType == 33) {
			rltPdfContent.setVisibility(View.VISIBLE);
			mvp.setVisibility(View.GONE);
		} else if (resourceType == 17) {
			rltPdfContent.setVisibility(View.GONE);
			mvp.setVisibility(View.VISIBLE);
			List<String> listUrl = new ArrayList<String>();
			if (listResource != null) {
				for (GetResourceList.Resource resource : listResource) {
					listUrl.add(resource.getFilepath());
				}
			}
		}
		// The bottom bar and info popup exist only in detail mode. The popup is not focusable, and
		// its dismiss listener turns the handle arrow back the other way.
		if (hasDetail) {
			rltBtm.setVisibility(View.VISIBLE);
			popupWindow = new ResourceInfoPopupWindow(this);
			popupWindow.setFocusable(false);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ivShowDrawer.startAnimation(animRotateDownUp);
				}
			});
		} else {
			rltBtm.setVisibility(View.GONE);
		}
		// 显示title
		if (!TextUtils.isEmpty(courseTitle))
			tvTitle.setText(courseTitle);
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object o) {
		switch ((RequestMethod) enumEvents.type) {
			case serviceRes: {
				ResourceByHttp result = (ResourceByHttp) o;
				// 图片集合资源特判
				if (hasDetail || resourceType != 17) {
					// The server reply must carry a non-empty path, and only the suffix pdf is
					// downloaded; otherwise the dialog is closed and a toast is shown.
					if (result != null && !TextUtils.isEmpty(result.getFilepath())) {
						if ("pdf".equals(result.getFilesuffix())) {
							// 缓存文件
							Logger.i("Result", "开始缓存 service:" + result.getFilepath());
							try {
								downLoadThread = new DownLoadThread(result.getFilepath());
								downLoadThread.start();
							} catch (Exception e) {

							}
						} else {
							Logger.i("Result", "暂不支持该类资源播放 suffix:" + result.getFilesuffix() + " filepath:" + result.getFilepath());
							AlertUtil.showShotToast(this, "暂不支持该类资源播放");
							stopProgressDialog();
						}
					} else {
						Logger.i("Result", "未找到资源 suffix:" + (result == null ? null : result.getFilesuffix()) + " filepath:"
								+ (result == null ? null : result.getFilepath()));
						AlertUtil.showShotToast(this, "未找到资源");
						stopProgressDialog();
					}
				} else {
					// Type 17 without detail: the server path replaces the first entry's filepath,
					// or "" when the reply is null, and then the pager is built from every entry's
					// path.
					stopProgressDialog();
					List<String> listUrl = new ArrayList<String>();
					listResource.get(0).setFilepath(result == null ? "" : result.getFilepath());
					for (GetResourceList.Resource resource : listResource) {
						listUrl.add(resource.getFilepath());
					}
					picShowPageAdapter = new PicShowPageAdapter(this, listUrl, mvp);
					mvp.setAdapter(picShowPageAdapter);
					mvp.setOnPageChangeListener(this);
					mvp.setCurrentItem(initIndex);
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void performPickFor(FilePicker picker) {

	}

	/**
	 * Errors from the serviceRes request close the loading dialog before the error code is
	 * checked.
	 */
	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		switch ((RequestMethod) enumEvents.type) {
			case serviceRes: {
				stopProgressDialog();
				com.taldarel.frame.controller.Error e = (com.taldarel.frame.controller.Error) o;
				// Code 0004 calls uploadAes and still falls through to the error toast below. Code
				// 0001 goes to loginFailure and breaks out of the switch, so no toast is shown.
				if ("0004".equals(e.getId())) {
					CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
					application.uploadAes();
				}
				if ("0001".equals(e.getId())) {
					// session过期
					CloudTrainingApplication application = (CloudTrainingApplication) getApplication();
					application.loginFailure(this, e);
					break;
				}
				AlertUtil.showErrorToast(this, (com.taldarel.frame.controller.Error) o);
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 滑动的时候隐藏下方的信息弹窗
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/**
	 * Each page change updates the title, count and popup for the new entry and reports a view of
	 * it to the server.
	 */
	@Override
	public void onPageSelected(int position) {
		refreshPage(listResource.get(position));
		RequestService.viewResMobile(this, listResource.get(position).getFileid());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llt_resource_back: {
				finish();
				break;
			}
			// The handle toggles the popup: it shows it if it is hidden, and dismisses it
			// otherwise.
			case R.id.llt_resource_drawer_handle_up: {
				if (popupWindow != null && !popupWindow.isShowing()) {
					// Gravity.BOTTOM with a y offset equal to the bar's height puts the popup just
					// above the bottom bar.
					popupWindow.showAtLocation(rltBtm, Gravity.BOTTOM, 0, rltBtm.getHeight());
					ivShowDrawer.startAnimation(animRotateUpDown);
				} else {
					popupWindow.dismiss();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// 如果弹窗显示则不退出,而是关闭弹窗
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 显示正在加载页面
	 */
	protected final void startProgressDialog(boolean cancelAble) {
		// The dialog is built once and reused; later calls only change its cancelable flag and
		// show it again.
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.dialog);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
			progressDialog.setContentView(view);
			// Cancelling by the back key stops all pending requests, which dismiss in
			// stopProgressDialog does not do.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Controller.stopAllRequest();
				}
			});
		}
		progressDialog.setCancelable(cancelAble);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 隐藏正在加载页面
	 */
	protected final void stopProgressDialog() {
		if (progressDialog != null) {
			// Uses dismiss rather than cancel, so other pending requests keep running.
			progressDialog.dismiss();
		}
	}

	// 创建好AsyncTask
	public void createAlertWaiter() {
		// Starts one round of the alert loop: wait for an alert off the main thread, show it as a
		// dialog, reply, then call this method again for the next alert.
		mAlertsActive = true;
		// A task or dialog left from an earlier round is cancelled first, so only one wait and one
		// dialog exist at a time.
		if (mAlertTask != null) {
			mAlertTask.cancel(true);
			mAlertTask = null;
		}
		if (mAlertDialog != null) {
			mAlertDialog.cancel();
			mAlertDialog = null;
		}
		mAlertTask = new AsyncTask<Void, Void, MuPDFAlert>() {
			@Override
			protected MuPDFAlert doInBackground(Void... arg0) {
				// If the loop was shut down before the task ran, it returns null, which
				// onPostExecute ignores.
				if (!mAlertsActive)
					return null;
				return core.waitForAlert();
			}

			@Override
			protected void onPostExecute(final MuPDFAlert result) {
				if (result == null)
					return;
				// Maps each dialog button slot to the answer sent back. Slots start as None, so a
				// slot the button group never fills replies None.
				final MuPDFAlert.ButtonPressed pressed[] = new MuPDFAlert.ButtonPressed[3];
				for (int i = 0; i < 3; i++)
					pressed[i] = MuPDFAlert.ButtonPressed.None;
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mAlertDialog = null;
						if (mAlertsActive) {
							// Dialog button ids become array slots: BUTTON1 is 0, BUTTON2 is 1,
							// BUTTON3 is 2; any other id uses slot 0.
							int index = 0;
							switch (which) {
								case AlertDialog.BUTTON1:
									index = 0;
									break;
								case AlertDialog.BUTTON2:
									index = 1;
									break;
								case AlertDialog.BUTTON3:
									index = 2;
									break;
								default:
									break;
							}
							result.buttonPressed = pressed[index];
							// Send the user's response to the core library.
							core.replyToAlert(result);
							// Re-arming right after the reply makes the loop continue for as long
							// as mAlertsActive stays true.
							createAlertWaiter();
						}
					}
				};
				mAlertDialog = mAlertBuilder.create();
				mAlertDialog.setTitle(result.title);
				mAlertDialog.setMessage(result.message);
				switch (result.iconType) {
					case Error:
						break;
					case Warning:
						break;
					case Question:
						break;
					case Status:
						break;
				}
				// The fall-throughs are needed: OkCancel sets Cancel in slot 1 and then falls into
				// Ok to set slot 0, and YesNoCancel sets Cancel in slot 2 and falls into YesNo for
				// slots 0 and 1.
				switch (result.buttonGroupType) {
					case OkCancel:
						mAlertDialog.setButton(AlertDialog.BUTTON2, getString(R.string.cancel), listener);
						pressed[1] = MuPDFAlert.ButtonPressed.Cancel;
					case Ok:
						mAlertDialog.setButton(AlertDialog.BUTTON1, getString(R.string.okay), listener);
						pressed[0] = MuPDFAlert.ButtonPressed.Ok;
						break;
					case YesNoCancel:
						mAlertDialog.setButton(AlertDialog.BUTTON3, getString(R.string.cancel), listener);
						pressed[2] = MuPDFAlert.ButtonPressed.Cancel;
					case YesNo:
						mAlertDialog.setButton(AlertDialog.BUTTON1, getString(R.string.yes), listener);
						pressed[0] = MuPDFAlert.ButtonPressed.Yes;
						mAlertDialog.setButton(AlertDialog.BUTTON2, getString(R.string.no), listener);
						pressed[1] = MuPDFAlert.ButtonPressed.No;
						break;
				}
				// Cancelling the dialog replies None and re-arms, the same as a button click.
				mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mAlertDialog = null;
						if (mAlertsActive) {
							result.buttonPressed = MuPDFAlert.ButtonPressed.None;
							core.replyToAlert(result);
							createAlertWaiter();
						}
					}
				});
				mAlertDialog.show();
			}
		};
		// Gives the task its own thread, so the blocking wait in doInBackground does not hold a
		// shared executor thread.
		mAlertTask.executeOnExecutor(new ThreadPerTaskExecutor());
	}

	public void destroyAlertWaiter() {
		// Clearing the flag first means a dialog callback that still fires will neither reply nor
		// start a new round.
		mAlertsActive = false;
		if (mAlertDialog != null) {
			mAlertDialog.cancel();
			mAlertDialog = null;
		}
		if (mAlertTask != null) {
			mAlertTask.cancel(true);
			mAlertTask = null;
		}
	}

	/**
	 * Runs each submitted Runnable on a newly created thread, with no pooling or queue.
	 */
	class ThreadPerTaskExecutor implements Executor {
		public void execute(Runnable r) {
			new Thread(r).start();
		}
	}

	private void updatePageNumView(int index) {
		if (core == null)
			return;
		// The index is zero-based, so the first of 12 pages shows "1 / 12". Nothing is shown until
		// a core exists.
		mPageNumberView.setText(String.format("%d / %d", index + 1, core.countPages()));
	}

	/*
	 * 打开本地PDF文件, 失败返回null
	 */
	private MuPDFCore openFile(String path) {
		// Sets the core field as a side effect. If the constructor throws, null is returned and
		// the field keeps its old value, which is null at the only call site.
		try {
			core = new MuPDFCore(this, path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return core;
	}

	/**
	 * 下载缓存文件并播放 PDF
	 */
	public class DownLoadThread extends Thread {
		/**
		 * Source of the download; it may be a course file path, a library path or a path returned
		 * by the server.
		 */
		private String url;

		public DownLoadThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// Runs off the main thread, so the result goes back only as a handler message. A null
			// file posts FAIL; if Tools.getPFile gives null, no message is posted at all.
			File file = CacheUtil.downloadFile(ResourceShowActivity.this, url, 4);
			if (file != null) {
				File pFile = Tools.getPFile(file);
				if (pFile != null) {
					Message message = new Message();
					message.what = WHAT_DOWNLOAD_PDF_OVER;
					message.obj = pFile;
					handler.sendMessage(message);
				}
			} else {
				Message message = new Message();
				message.what = WHAT_DOWNLOAD_PDF_FAIL;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Built when the activity is constructed on the main thread, so its callback runs there and
	 * may touch views. Returning false also lets the default handling run.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every message closes the loading dialog before any toast or view work is done.
			if (msg.what == WHAT_DOWNLOAD_PDF_OVER) {
				stopProgressDialog();
				File pdfFile = (File) msg.obj;
				if (pdfFile != null) {
					try {
						// Looks for a core in order: the one already held, then the one retained
						// across a configuration change, then a newly opened file.
						if (core == null) {
							core = (MuPDFCore) getLastNonConfigurationInstance();
						}
						if (core == null) {
							core = openFile(pdfFile.getAbsolutePath());
						}
						if (core != null && core.needsPassword()) {
							Logger.e("LY PDF", "this pdf need a password");
							AlertUtil.showShotToast(ResourceShowActivity.this, "此PDF文档需要密码才能访问!");
						} else {
							// A document with zero pages is dropped and reported the same way as a
							// failed open.
							if (core != null && core.countPages() == 0) {
								core = null;
							}
							if (core == null) {
								Logger.e("LY PDF", "init pdf reader got a error");
								AlertUtil.showShotToast(ResourceShowActivity.this, "打开文档出错");
							} else {
								View buttonsView = LayoutInflater.from(ResourceShowActivity.this).inflate(R.layout.item_pdf_buttons, null);
								mPageNumberView = (TextView) buttonsView.findViewById(R.id.tv_item_pdf_page_number);
								// The reader view is built in code; its page-move hook updates the
								// page label before passing the move on, and the tap and motion
								// hooks are left empty.
								mDocView = new MuPDFReaderView(ResourceShowActivity.this) {
									@Override
									protected void onMoveToChild(int i) {
										if (core == null)
											return;
										mPageNumberView.setText(String.format("%d / %d", i + 1, core.countPages()));
										super.onMoveToChild(i);
									}

									@Override
									protected void onTapMainDocArea() {

									}

									@Override
									protected void onDocMotion() {

									}
								};
								// The label layout is added after the reader, so it is drawn on
								// top of the pages.
								rltPdfContent.addView(mDocView);
								rltPdfContent.addView(buttonsView);
								mDocView.setAdapter(new MuPDFPageAdapter(ResourceShowActivity.this, ResourceShowActivity.this, core));
								// Sets the label for the page shown first, before any move event
								// has fired.
								updatePageNumView(mDocView.getDisplayedViewIndex());
								if (core != null) {
									// Alerts start only after the reader is attached, and
									// createAlertWaiter needs core to be non-null because its task
									// calls core.waitForAlert.
									core.startAlerts();
									createAlertWaiter();
								}
								// 发送广播，开始记录
								sendBroadcast(new Intent("com.welvelin.cloudtraining.service.action.start_record"));
							}
						}
					} catch (Exception e) {
						AlertUtil.showShotToast(ResourceShowActivity.this, "PDF文档解析出错");
						e.printStackTrace();
					}
				} else {
					AlertUtil.showShotToast(ResourceShowActivity.this, "PDF文档解析出错");
				}

			} else if (msg.what == WHAT_DOWNLOAD_PDF_FAIL) {
				AlertUtil.showShotToast(ResourceShowActivity.this, "下载失败");
				stopProgressDialog();
			}
			// Every message, handled or not, returns false.
			return false;
		}
	});
}
