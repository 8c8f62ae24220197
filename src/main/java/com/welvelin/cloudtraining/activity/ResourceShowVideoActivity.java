/*
 * Displays a video resource's cover and details. Tapping the cover fetches the file path from the
 * server and opens VideoActivity for mp4 files. getIntentValue runs before super.onCreate and
 * finishes the activity unless key_type_1 is 1; the list and detail flag are read only in that
 * case. The tap shows a progress dialog, which success or fail then hides. Resume and pause are
 * forwarded to StatService and JPushInterface.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.bean.ResourceByHttp;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.DateUtil;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;

/**
 * OnRequestListener supplies the success and fail callbacks that RequestService reports the path
 * lookup to.
 */
public class ResourceShowVideoActivity extends Activity implements OnRequestListener, View.OnClickListener {
    private LinearLayout lltBack;
    private TextView tvTitle;
    private TextView tvPageView;
    private RelativeLayout rltBtm;
    private TextView tvUpper;
    private TextView tvNote;
    private TextView tvTag;
    private TextView tvType;
    private TextView tvTime;
    private LinearLayout lltUpper;
    private LinearLayout lltTag;
    private LinearLayout lltNote;
    private LinearLayout lltTime;
    private LinearLayout lltType;
    private FrameLayout fltVideo;
    private ImageView ivVideoCover;
    private Dialog progressDialog;
    /**
     * 0 means the extra was missing; 1 is the only accepted type, and any other value closes the
     * page.
     */
    private int resourceType = 0;
    // 资源详情中是否有更多信息
    private boolean hasDetail = false;
    private ArrayList<GetResourceList.Resource> listResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to actsAll before the type check, so a page that finishes at once
        // is still registered.
        CloudTrainingApplication.actsAll.add(ResourceShowVideoActivity.this);
        // finish inside getIntentValue does not stop onCreate, so the layout and views are still
        // set up for a page that is about to close.
        getIntentValue();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_resource_show_video);
        initView();
        initData();
    }

    private void initData() {
        // 资源类型无效时页面已关闭，没有资源可显示
        if (listResource == null || listResource.isEmpty()) {
            return;
        }
        // The cover loads from the first resource's full cover path, with a failure image if
        // loading fails.
        CloudTrainingApplication.loadImageByCompleteUrl(this, ivVideoCover, listResource.get(0).getCoverpath(),
                R.drawable.img_loading_fail, true, true);
        refreshPage(listResource.get(0));
    }

    private void refreshPage(GetResourceList.Resource resource) {
        // Unlike the web page, the view count is always written here, whatever hasDetail says.
        tvPageView.setText(resource.getViewnum() + "人浏览");
        tvTitle.setText(resource.getFiletitle());
        setInfo(resource);
    }

    /**
     * Each detail row is shown only when its value is non-empty and hidden otherwise, so a row
     * never shows an empty label.
     */
    public void setInfo(GetResourceList.Resource resource) {
        if (!TextUtils.isEmpty(resource.getUploader())) {
            tvUpper.setText(resource.getUploader());
            lltUpper.setVisibility(View.VISIBLE);
        } else {
            lltUpper.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resource.getClassifyname())) {
            tvType.setText(resource.getClassifyname());
            lltType.setVisibility(View.VISIBLE);
        } else {
            lltType.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resource.getNote())) {
            tvNote.setText(resource.getNote());
            lltNote.setVisibility(View.VISIBLE);
        } else {
            lltNote.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resource.getFilelabel())) {
            // ASCII and full-width commas both become spaces, so "a,b，c" is shown as "a b c".
            tvTag.setText(resource.getFilelabel().replace(',', ' ').replace('，', ' '));
            lltTag.setVisibility(View.VISIBLE);
        } else {
            lltTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resource.getCreatetime())) {
            tvTime.setText(DateUtil.formatLongToMid(resource.getCreatetime()));
            lltTime.setVisibility(View.VISIBLE);
        } else {
            lltTime.setVisibility(View.GONE);
        }
    }

    private void getIntentValue() {
        // A missing extra gives 0. Only type 1 reads hasDetail and the list; other values leave
        // listResource null, which initData checks for.
        resourceType = getIntent().getIntExtra("key_type_1", 0);
        if (resourceType == 0) {
            Toast.makeText(this, "未知资源类型", Toast.LENGTH_SHORT).show();
            finish();
        } else if (resourceType != 1) {
            Toast.makeText(this, "资源类型错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {// 视频
            hasDetail = getIntent().getBooleanExtra("key_resource_has_detail", false);
            listResource = getIntent().getParcelableArrayListExtra("key_resource_list");
        }
    }

    private void initView() {
        lltBack = (LinearLayout) findViewById(R.id.llt_resource_back);
        tvTitle = (TextView) findViewById(R.id.tv_resource_show_title);
        tvPageView = (TextView) findViewById(R.id.tv_resource_drawer_page_view_count);
        rltBtm = (RelativeLayout) findViewById(R.id.rlt_resource_handle);
        tvUpper = (TextView) findViewById(R.id.tv_resource_show_drawer_creator);
        tvNote = (TextView) findViewById(R.id.tv_resource_show_drawer_note);
        tvTime = (TextView) findViewById(R.id.tv_resource_show_drawer_time);
        tvTag = (TextView) findViewById(R.id.tv_resource_show_drawer_tag);
        lltUpper = (LinearLayout) findViewById(R.id.llt_resource_show_creator);
        lltNote = (LinearLayout) findViewById(R.id.llt_resource_show_note);
        lltTag = (LinearLayout) findViewById(R.id.llt_resource_show_tag);
        lltTime = (LinearLayout) findViewById(R.id.llt_resource_show_time);
        lltType = (LinearLayout) findViewById(R.id.llt_resource_show_type);
        fltVideo = (FrameLayout) findViewById(R.id.flt_resource_show);
        tvType = (TextView) findViewById(R.id.tv_resource_show_drawer_type);
        ivVideoCover = (ImageView) findViewById(R.id.iv_resource_show_video);

        lltBack.setOnClickListener(this);
        fltVideo.setOnClickListener(this);
        if (hasDetail) {
            rltBtm.setVisibility(View.VISIBLE);
        } else {
            rltBtm.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object data) {
        switch ((RequestMethod) enumEvents.type) {
        case serviceRes:
            stopProgressDialog();
            ResourceByHttp result = (ResourceByHttp) data;
            if (result != null && !TextUtils.isEmpty(result.getFilepath())) {
                // Only a suffix exactly equal to "mp4" is played; the match is case-sensitive, so
                // "MP4" gets the unsupported-type toast.
                if ("mp4".equals(result.getFilesuffix())) {
                    Intent intent = new Intent(ResourceShowVideoActivity.this, VideoActivity.class);
                    intent.putExtra("key_url", result.getFilepath());
                    // The title comes from the first resource in the local list, not from the
                    // server result.
                    intent.putExtra("key_title", listResource.get(0).getFiletitle());
                    intent.putExtra("filesuffix", result.getFilesuffix());
                    intent.putExtra("key_type_1", 1);
                    startActivity(intent);
                } else {
                    AlertUtil.showShotToast(ResourceShowVideoActivity.this, "暂不支持该类资源播放");
                }
            } else {
                AlertUtil.showShotToast(ResourceShowVideoActivity.this, "未找到资源");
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
            // Id "0004" calls uploadAes and then also shows the error toast; "0001" goes to
            // loginFailure instead of a toast.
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
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llt_resource_back:
            finish();
            break;
        case R.id.flt_resource_show:
            // Each tap sends a new lookup for the first resource's file id, and the cancellable
            // dialog lets the back key abort it.
            startProgressDialog(true);
            RequestService.getResourceByHttp(this, listResource.get(0).getFileid());
            break;
        }
    }

    /**
     * 开启进度对话框
     */
    protected final void startProgressDialog(boolean cancelAble) {
        // The dialog is created once and then reused, so its cancel listener is attached only when
        // it is first built.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
            progressDialog.setContentView(view);
            // Cancelling the dialog by back key when cancellable stops every pending request
            // through Controller.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Controller.stopAllRequest();
                }
            });
        }
        // Cancellable is set again on every call, because one dialog serves calls with different
        // arguments.
        progressDialog.setCancelable(cancelAble);
        // Touches outside the dialog never dismiss it, even when the back key can cancel it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 停止进度框
     */
    protected final void stopProgressDialog() {
        if (progressDialog != null) {
            // dismiss rather than cancel, so other pending requests keep running.
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService and JPushInterface are notified in matching resume and pause pairs so each
        // can track when the page is in the foreground.
        StatService.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        JPushInterface.onPause(this);
    }
}
