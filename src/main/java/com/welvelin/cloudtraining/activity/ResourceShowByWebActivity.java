/*
 * Displays a resource or courseware page in a WebView. The URL comes from the intent or, when the
 * first resource has no URL, from a server lookup by file id. onCreate runs initData to read the
 * intent, then initView configures the WebView and chooses what to load; success and fail handle
 * the lookup result. When the "from" extra is "Course", the activity drives a study-record service
 * through broadcasts and runs an idle check: ShowTipTask fires on a Timer and posts to handler,
 * which either shows the hang-up dialog or schedules the next check. lastActTipTime is written by
 * the click handlers and read by the timer task.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.bean.ResourceByHttp;
import com.welvelin.cloudtraining.service.StudyRecordService;
import com.welvelin.cloudtraining.service.UploadLocalStudyRecordService;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CommonUtil;
import com.welvelin.cloudtraining.view.DialogCourseHangUp;
import com.welvelin.cloudtraining.widget.ResourceInfoPopupWindow;
import com.taldarel.frame.controller.Events;
import com.taldarel.util.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ResourceShowByWebActivity extends BaseActivity implements View.OnClickListener,
        DialogCourseHangUp.OnContinueButtonClick {
    /**
     * Delay in seconds between idle checks; it is scheduled as DELAY * 1000, so each check runs
     * 5000 ms after the previous one.
     */
    private final static int DELAY = 5;
    /**
     * Message codes that ShowTipTask posts: WHAT_SHOW_TIP opens the hang-up dialog, and
     * WHAT_RESTART_LASTACTTIPTIME schedules the next check.
     */
    private final static int WHAT_SHOW_TIP = 6;
    private final static int WHAT_RESTART_LASTACTTIPTIME = 7;
    private String courseId = null;
    private String cswNo = null;
    private String filePath = null;
    private String courseTitle = null;
    private String cuswareId = null;
    private String cuswarePath = null;
    /**
     * Only the value "Course" turns on study recording and the idle check; initView turns a null
     * extra into an empty string so later equals calls do not fail.
     */
    private String from = "";
    private LinearLayout lltShowDrawer;
    private ImageView ivShowDrawer;
    private TextView tvPageView;
    private WebView viewContent;
    private RelativeLayout rltBtm;
    private ResourceInfoPopupWindow popupWindow;
    private Animation animRotateDownUp;
    private Animation animRotateUpDown;
    // 资源详情中是否有更多信息
    private boolean hasDetail = false;
    /**
     * Parcelable list read from the intent; only its first element is displayed or looked up.
     */
    private ArrayList<GetResourceList.Resource> listResource;
    /**
     * Created in onResume and cancelled and set to null in onPause and onDestroy; a cancelled
     * Timer accepts no new tasks, so each resume builds a new one.
     */
    private Timer showTipTimer;
    /**
     * Time in milliseconds of the last user activity, set at start, on drawer clicks and on the
     * dialog's continue button; ShowTipTask measures idle time from it.
     */
    private long lastActTipTime;
    private DialogCourseHangUp dialogCourseHangUp;
    /**
     * The handler is built on the main thread, so ShowTipTask, which runs on the Timer thread,
     * only posts codes here and the dialog is shown on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case WHAT_SHOW_TIP: // 显示挂起提示框
                Logger.e("WHAT_SHOW_TIP", "WHAT_SHOW_TIP");
                if (dialogCourseHangUp != null) {
                    dialogCourseHangUp.show();
                }
                break;
            case WHAT_RESTART_LASTACTTIPTIME:
                try {
                    if (showTipTimer != null)
                        showTipTimer.schedule(new ShowTipTask(), DELAY * 1000);
                } catch (Error e) {
                    Logger.e("showTipTimer", e.getMessage());
                }
                break;
            }
            return false;
        }
    });
    /**
     * Ensures the start_record broadcast goes out only once per load started here; every loadUrl
     * call in this class resets it to false first, but pages reached by following links do not
     * reset it.
     */
    private boolean isLoadedPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.addViews(R.layout.l_resource_show_by_web, R.drawable.ic_back, "", null, null);
        super.onCreate(savedInstanceState);
        // initData must run first, because initView reads from, hasDetail, cuswarePath and
        // listResource, which initData sets.
        initData();
        initView();
    }

    private void initView() {
        lltShowDrawer = (LinearLayout) findViewById(R.id.llt_resource_web_drawer_handle_up);
        ivShowDrawer = (ImageView) findViewById(R.id.iv_resource_web_drawer_handle_up);
        tvPageView = (TextView) findViewById(R.id.tv_resource_web_drawer_page_view_count);
        rltBtm = (RelativeLayout) findViewById(R.id.rlt_resource_web_handle);
        // 设置WebView属性，能够执行Javascript脚本
        viewContent = (WebView) findViewById(R.id.wb_resource_web_content);
        // A wide viewport with overview mode fits the page to the screen width, and built-in zoom
        // lets the user scale it.
        viewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        viewContent.getSettings().setUseWideViewPort(true);
        viewContent.getSettings().setLoadWithOverviewMode(true);
        viewContent.getSettings().setJavaScriptEnabled(true);
        viewContent.getSettings().setSupportZoom(true);
        viewContent.getSettings().setBuiltInZoomControls(true);

        viewContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边,
                // 若网页里面有多个Url连接可通过url参数判断
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the first finished load after a loadUrl tells the record service to start,
                // and only for course launches.
                if (!isLoadedPage) {
                    isLoadedPage = true;
                    if (from.equals("Course")) {
                        Intent intent = new Intent("com.welvelin.cloudtraining.service.action.start_record");
                        sendBroadcast(intent);
                    }
                }
            }
        });
        lltShowDrawer.setOnClickListener(this);
        // The info popup exists only when hasDetail is true; otherwise popupWindow stays null and
        // refreshPage skips setInfo.
        if (hasDetail) {
            rltBtm.setVisibility(View.VISIBLE);
            popupWindow = new ResourceInfoPopupWindow(this);
            popupWindow.setFocusable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup by any means rotates the handle icon back to its resting
                    // direction.
                    ivShowDrawer.startAnimation(animRotateDownUp);
                }
            });
        } else {
            rltBtm.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(courseTitle)) {
            setTitle(courseTitle);
        }
        if (from == null) {
            from = "";
        }
        // Course launches hide the bottom bar whatever hasDetail says and load key_url directly.
        // All other launches show the first resource.
        if (from.equals("Course")) {
            rltBtm.setVisibility(View.GONE);
            if (cuswarePath != null) {
                isLoadedPage = false;
                viewContent.loadUrl(cuswarePath);
            } else {
                AlertUtil.showShotToast(ResourceShowByWebActivity.this, "未找到资源");
            }
        } else {
            // For non-course launches, the resource's file title replaces any title set from
            // key_title, and the page info appears before the content finishes loading.
            refreshPage(listResource.get(0));
            // An empty file URL means the path must be fetched by file id; the progress dialog
            // stays up until success or fail receives the serviceRes answer.
            if (TextUtils.isEmpty(listResource.get(0).getFileUrl())) {
                startProgressDialog(true);
                RequestService.getResourceByHttp(this, listResource.get(0).getFileid());
            } else {
                isLoadedPage = false;
                viewContent.loadUrl(listResource.get(0).getFileUrl());
            }
        }
        dialogCourseHangUp = new DialogCourseHangUp(this, CloudTrainingApplication.hangupmsg);
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        courseId = getIntent().getStringExtra("key_course_id");
        cswNo = getIntent().getStringExtra("key_csw_no");
        cuswareId = getIntent().getStringExtra("key_cusware_id");
        courseTitle = getIntent().getStringExtra("key_title");
        cuswarePath = getIntent().getStringExtra("key_url");
        listResource = getIntent().getParcelableArrayListExtra("key_resource_list");
        hasDetail = getIntent().getBooleanExtra("key_resource_has_detail", false);
        animRotateDownUp = AnimationUtils.loadAnimation(this, R.anim.rotate_down_up);
        animRotateUpDown = AnimationUtils.loadAnimation(this, R.anim.rotate_up_down);
        // Starting point for idle measurement, so the first check counts from the moment the
        // activity was created.
        lastActTipTime = System.currentTimeMillis();
        if (from != null && from.equals("Course")) {
            Logger.i("Resource", "启动StudyRecordService");
            Intent intent = new Intent(getApplication().getApplicationContext(), StudyRecordService.class);
            // StudyRecordService receives every extra this activity was started with.
            intent.putExtras(getIntent());
            startService(intent);
        }
    }

    private void refreshPage(GetResourceList.Resource resource) {
        if (hasDetail) {
            // The view count is written only when the detail bar is in use.
            tvPageView.setText(resource.getViewnum() + "人浏览");
        }
        setTitle(resource.getFiletitle());
        if (popupWindow != null) {
            popupWindow.setInfo(resource);
        }
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object data) {
        stopProgressDialog();
        // Only serviceRes results are handled; any other request type falls through without
        // action.
        switch ((RequestMethod) enumEvents.type) {
        case serviceRes:
            ResourceByHttp result = (ResourceByHttp) data;
            // A non-empty file path is loaded into the WebView. A null result or an empty path
            // shows a "not found" toast and logs the suffix and path when a result exists.
            if (result != null && !TextUtils.isEmpty(result.getFilepath())) {
                isLoadedPage = false;
                viewContent.loadUrl(result.getFilepath());
            } else {
                if (result != null)
                    Logger.i("Result", "未找到资源 suffix:" + result.getFilesuffix() + " filepath:" + result.getFilepath());
                AlertUtil.showShotToast(ResourceShowByWebActivity.this, "未找到资源");
                stopProgressDialog();
            }
            break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object error) {
        switch ((RequestMethod) enumEvents.type) {
        case serviceRes:
            stopProgressDialog();
            com.taldarel.frame.controller.Error e = (com.taldarel.frame.controller.Error) error;
            // Id "0004" calls uploadAes and, because it is not "0001", also shows the error toast;
            // "0001" goes to loginFailure instead of a toast.
            if ("0004".equals(e.getId())) {
                CloudTrainingApplication app = (CloudTrainingApplication) getApplication();
                app.uploadAes();
            }
            if ("0001".equals(e.getId())) {
                CloudTrainingApplication app = (CloudTrainingApplication) getApplication();
                app.loginFailure(this, e);
            } else {
                AlertUtil.showErrorToast(this, (com.taldarel.frame.controller.Error) error);
            }
            break;
        }
    }

    @Override
    protected void setButtonLeftLltOnclick(View.OnClickListener onclick) {
        super.setButtonLeftLltOnclick(onclick);
        // Every call that sets the left button's listener also finishes the activity right after
        // the base class runs.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The idle timer starts only when hanguptime is positive; zero or less turns off the
        // hang-up prompt.
        if (from.equals("Course")) {
            Intent intent = new Intent("com.welvelin.cloudtraining.service.action.resume_record");
            sendBroadcast(intent);
            if (CloudTrainingApplication.hanguptime > 0) {
                if (showTipTimer == null)
                    showTipTimer = new Timer();
                // lastActTipTime is not reset here, so idle time keeps counting from the last
                // click or continue, including time spent paused.
                showTipTimer.schedule(new ShowTipTask(), DELAY * 1000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the field to null makes onCBClick and the handler skip scheduling, since
        // scheduling on a cancelled Timer throws IllegalStateException.
        if (showTipTimer != null) {
            showTipTimer.cancel();
            showTipTimer = null;
        }
        if (from.equals("Course")) {
            Intent intent = new Intent("com.welvelin.cloudtraining.service.action.pause_record");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (from.equals("Course")) {
            Intent intent = new Intent("com.welvelin.cloudtraining.service.action.stop_record");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (showTipTimer != null) {
            showTipTimer.cancel();
            showTipTimer = null;
        }
        if (from.equals("Course")) {
            Intent intent = new Intent("com.welvelin.cloudtraining.service.action.destroy_record");
            sendBroadcast(intent);
            // destroy_record is broadcast before the service is stopped, so the service gets the
            // event first.
            stopService(new Intent(this, StudyRecordService.class));
        }
        // The upload service is stopped if it is running, whatever the launch source.
        if (CommonUtil.isServiceRunning(this, UploadLocalStudyRecordService.class.getName())) {
            stopService(new Intent(this, UploadLocalStudyRecordService.class));
        }
    }

    @Override
    public void onClick(View v) {
        // Any click counts as user activity for the idle check.
        lastActTipTime = System.currentTimeMillis();
        switch (v.getId()) {
        case R.id.llt_resource_web_drawer_handle_up:
            if (popupWindow != null && !popupWindow.isShowing()) {
                // The popup opens at the bottom of the window, raised by the bar's height so it
                // sits just above the bar, and the handle icon rotates to match.
                popupWindow.showAtLocation(rltBtm, Gravity.BOTTOM, 0, rltBtm.getHeight());
                ivShowDrawer.startAnimation(animRotateUpDown);
            } else {
                popupWindow.dismiss();
            }
            break;
        }
    }

    @Override
    public void onCBClick() {
        // Continuing resets the idle clock and schedules a fresh check; if the activity is paused
        // and the timer is null, nothing is scheduled until onResume.
        lastActTipTime = System.currentTimeMillis();
        if (showTipTimer != null) {
            showTipTimer.schedule(new ShowTipTask(), DELAY * 1000);
        }
        dialogCourseHangUp.dismiss();
    }

    class ShowTipTask extends TimerTask {
        public void run() {
            // Example: with hanguptime 10 the limit is 600000 ms, so 601000 ms since the last
            // activity posts WHAT_SHOW_TIP and 30000 ms posts a reschedule. After the tip is
            // shown, no further check runs until onCBClick.
            long l = System.currentTimeMillis() - lastActTipTime;
            Logger.e("ShowTipTask", "l:" + l);
            Message msg = new Message();
            // Multiplying by 60000L converts minutes to milliseconds in long arithmetic, to match
            // the long difference in milliseconds.
            if (l > CloudTrainingApplication.hanguptime * 60000L) {
                msg.what = WHAT_SHOW_TIP;
            } else {
                msg.what = WHAT_RESTART_LASTACTTIPTIME;
            }
            if (handler != null)
                handler.sendMessage(msg);
        }
    }
}
