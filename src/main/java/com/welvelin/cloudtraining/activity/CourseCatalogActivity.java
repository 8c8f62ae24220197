/*
 * Shows one course's list of courseware entries, each marked with its local download state from
 * LocalDataManageDB. The list comes from the intent or, if absent, from a getCourseDetailApp
 * request. In normal mode, tapping an entry requests its courseware detail, and success() opens
 * VideoActivity, a local file viewer or ResourceShowByWebActivity depending on the returned
 * suffix. The title-bar button switches to selection mode, where CourseCatalogAdapter callbacks
 * fill selectedList. Confirming turns the selection into download records, broadcasts them and
 * opens the download screen. Broadcasts about finished or deleted downloads refresh the marks
 * until onDestroy unregisters the receiver.
 */
package com.welvelin.cloudtraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.CourseCatalogAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CourseDetail;
import com.welvelin.cloudtraining.bean.GetCourseDetailApp;
import com.welvelin.cloudtraining.bean.GetCoursewareinfoDetailApp;
import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.FileOpenUtil;
import com.welvelin.cloudtraining.util.NetWorkStateUtils;
import com.welvelin.cloudtraining.util.PPTVUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.taldarel.frame.controller.Events;
import com.taldarel.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's checkbox callbacks, so checkbox changes in rows reach selectedList
 * through select and selectAll.
 */
public class CourseCatalogActivity extends BaseActivity implements CourseCatalogAdapter.OnCheckBoxChanged {
    private ListView lst;
    private CourseCatalogAdapter courseCatalogAdapter;
    /**
     * Null until it is filled from the intent extra or from the getCourseDetailApp response;
     * list-view positions index straight into it.
     */
    private List<CourseDetail> courseDetails;
    private String courseId;
    /**
     * Entry last tapped in normal mode; the response handling in success, gotoResourceShow and
     * playCourseByWeb all read it, so it must stay set until the courseware request finishes.
     */
    private CourseDetail courseDetail;
    private String cusnoName;
    private LinearLayout selectCont;
    private Button confimBtn, cancelBtn;

    // 离线状态
    public static final int NO_DOWNLOAD = 0x00;

    /**
     * Only NO_DOWNLOAD (0) or SELECT_ALL (1) is ever assigned; SELECT_ALL here just means
     * selection mode is on, not that every row is selected.
     */
    private int downloadState = NO_DOWNLOAD;

    // 全部选择
    public static final int SELECT_ALL = 0x01;

    private Animation animSlidingDown;
    private Animation animSlidingUp;
    private String cursePicId;

    // 存储选择的列表中的条数
    private List<CourseDetail> selectedList = new ArrayList<>();
    /**
     * Blocks a second normal-mode tap while a courseware request is pending; failure paths clear
     * it, and onResume clears it again after returning from a player.
     */
    private boolean isListItemClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before initView, which decides from courseDetails whether to fetch the list
        // from the server.
        getIntentData();
        //初始化
        addViews(R.layout.l_course_catalog, R.drawable.ic_back, "课程目录", "下载", listener, null);
        isListItemClick = false;

        super.onCreate(savedInstanceState);

        initView();

        // Registered here and released in onDestroy, so download updates arrive for the whole life
        // of the activity.
        initBroadcastReceiver();

    }

    private void initView() {
        selectCont = (LinearLayout) findViewById(R.id.l_course_catalog_btn);
        confimBtn = (Button) findViewById(R.id.l_course_catalog_confim);
        cancelBtn = (Button) findViewById(R.id.l_course_catalog_cancel);
        confimBtn.setOnClickListener(listener);
        cancelBtn.setOnClickListener(listener);

        lst = (ListView) findViewById(R.id.lst_course_catalog_dir);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap only toggles the row's checkbox, and only when it is
                // visible; the new state is mirrored into selectedList through select.
                if (downloadState != NO_DOWNLOAD) {
                    //选择模式下切换勾选状态
                    CheckBox cb = (CheckBox) view.findViewById(R.id.iv_item_course_checkbox);
                    if (cb != null && cb.getVisibility() == View.VISIBLE) {
                        cb.setChecked(!cb.isChecked());
                        select(courseDetails.get(position), cb.isChecked());
                    }
                } else if (!isListItemClick) {
                    isListItemClick = true;
                    if (courseDetails != null) {
                        courseDetail = courseDetails.get(position);
                        cusnoName = courseDetail.getCswno();
                    }
                    // Only entries with cswtype "3" and a non-empty cuwidapp start a request;
                    // every other branch resets the guard so another row can be tapped.
                    if (courseDetail != null && "3".equals(courseDetail.getCswtype())) {
                        if (!TextUtils.isEmpty(courseDetail.getCuwidapp())) {
                            PPTVUtil.initPPtv(CourseCatalogActivity.this);
                            getCusinfoDetailApp(courseDetail);
                        } else {
                            isListItemClick = false;
                            showToast("找不到课件ID");
                        }

                    } else {
                        isListItemClick = false;
                        showToast("不支持该类课件播放");
                    }
                }
            }
        });

        // Without a list from the intent, the server fetch runs and the adapter is built later in
        // success; until then courseCatalogAdapter is null, which is why other methods check it.
        if (courseDetails == null) {
            startProgressBar();
            RequestService.getCourseDetailApp(this, CloudTrainingApplication.getUser(this).getAccno(), courseId);
        } else {
            courseCatalogAdapter = new CourseCatalogAdapter(courseDetails, this, this);
            lst.setAdapter(courseCatalogAdapter);
            updateCourseDetails();
        }
        animSlidingDown = AnimationUtils.loadAnimation(this, R.anim.sliding_down);
        animSlidingUp = AnimationUtils.loadAnimation(this, R.anim.sliding_up);
    }

    /**
     * 初始化广播
     */
    private void initBroadcastReceiver() {
        //下载状态更新广播
        registerReceiver(addLoadFileReceiver, new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_loaded"));

        //当删除下载文件的时候的广播
        registerReceiver(addLoadFileReceiver, new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_dele_loadfile"));
    }

    @Override
    protected void onDestroy() {
        // Both filters were registered on this one receiver instance, so a single unregister call
        // removes both.
        unregisterReceiver(addLoadFileReceiver);
        // Pairs with PPTVUtil.initPPtv, which each playable row tap calls.
        PPTVUtil.unitPPtv();

        super.onDestroy();
    }

    /**
     * 恢复状态到初始化状态
     */
    private void recoverState() {
        // Returns to normal mode without the slide-down animation or notifyDataSetChanged; in
        // onResume the following updateCourseDetails call redraws the list.
        downloadState = NO_DOWNLOAD;
        selectedList.clear();
        btnTitleRightOne.setText("下载");
        selectCont.setVisibility(View.GONE);
        if (courseCatalogAdapter != null) {
            courseCatalogAdapter.setSelect(NO_DOWNLOAD);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After coming back from a player or the download screen, this re-enables taps, closes any
        // dialog left open by a request and reloads the download marks, since they may have
        // changed elsewhere.
        isListItemClick = false;
        stopProgressDialog();
        StatService.onResume(this);
        //使其处于初始化状态
        recoverState();
        updateCourseDetails();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 开始下载
     */
    private void startDownLoad(ArrayList<DownLoadManageFileModle> list) {
        //发送本地预下载广播
        Bundle bundle = new Bundle();
        // The records travel as one Serializable extra under "list", the same way the loaded
        // broadcast carries a single record.
        bundle.putSerializable("list", list);
        Intent intent = new Intent("com.welvelin.cloudtraining.service.action.local_download_add_loadfile");
        intent.putExtras(bundle);
        // The broadcast is sent before DownloadManageActivity is started; this activity does not
        // register for the add action itself.
        sendBroadcast(intent);

        //跳转到下载界面
        Intent intent_down = new Intent(CourseCatalogActivity.this, DownloadManageActivity.class);
        // Only the selection is cleared here; downloadState and the title text stay in selection
        // mode until onResume calls recoverState.
        startActivity(intent_down);
        //清空已选择的列表
        selectedList.clear();
    }

    /**
     * 接收下载状态更新及删除下载文件的广播
     */
    private BroadcastReceiver addLoadFileReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "loaded" action updates one row, found by its cuwidapp, with the record's state; a
            // delete action rebuilds every mark from the local database.
            switch (intent.getAction()) {
                case "com.welvelin.cloudtraining.service.action.local_download_loaded":
                    DownLoadManageFileModle fileModle = (DownLoadManageFileModle) intent.
                            getSerializableExtra("currentDownLoadManageFileModle");
                    //更新下载状态
                    if (courseCatalogAdapter != null) {
                        courseCatalogAdapter.updateHolder(fileModle.getCuwidapp(), fileModle.getState());
                    }
                    break;
                case "com.welvelin.cloudtraining.service.action.local_download_dele_loadfile":
                    //更新是否下载状态
                    updateCourseDetails();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 封装DownLoadManageFileModle的List
     *
     * @return 待下载文件列表
     */
    private ArrayList<DownLoadManageFileModle> getDownLoadManagerFilemodelList() {
        // Builds one record per selected entry, in selection order, all sharing courseId and
        // cursePicId; an empty selection gives an empty list, which the confirm handler rejects.
        ArrayList<DownLoadManageFileModle> list = new ArrayList<DownLoadManageFileModle>();
        for (int i = 0; i < selectedList.size(); i++) {
            DownLoadManageFileModle downLoadManageFileModle = new DownLoadManageFileModle();
            downLoadManageFileModle.setCourseID(courseId);
            downLoadManageFileModle.setCuwidapp(selectedList.get(i).getCuwidapp());
            downLoadManageFileModle.setFileName(selectedList.get(i).getCswname());
            downLoadManageFileModle.setFileIcon(cursePicId);
            downLoadManageFileModle.setCswno(selectedList.get(i).getCswno());
            list.add(downLoadManageFileModle);
        }
        return list;
    }


    /**
     * The first press enters selection mode with the adapter at 1 (SELECT_ALL). Each later press
     * flips the adapter between 1 and 2 and switches the label between "全选" and "取消全选". For
     * example: press 1 sets downloadState 0→1 and adapter 1; press 2 sets adapter 2; press 3 sets
     * adapter 1 again.
     */
    private void setDownloadState() {
        if (downloadState == NO_DOWNLOAD) {
            downloadState = SELECT_ALL;
            btnTitleRightOne.setText("全选");
            selectCont.setVisibility(View.VISIBLE);
            selectCont.startAnimation(animSlidingUp);
            if (courseCatalogAdapter != null) {
                courseCatalogAdapter.setSelect(SELECT_ALL);
            }
        } else if (downloadState == SELECT_ALL) {
            if (courseCatalogAdapter != null) {
                if (courseCatalogAdapter.getSelect() == SELECT_ALL) {
                    btnTitleRightOne.setText("取消全选");
                    courseCatalogAdapter.setSelect(SELECT_ALL + 1);
                } else if (courseCatalogAdapter.getSelect() == SELECT_ALL + 1) {
                    btnTitleRightOne.setText("全选");
                    courseCatalogAdapter.setSelect(SELECT_ALL);
                }
            }
        }
    }

    /**
     * 课件详情接口信息
     */
    public void getCusinfoDetailApp(CourseDetail courseDetail) {
        // If the user is not logged in, no request is sent and the guard is cleared so the row can
        // be tapped again.
        if (!Tools.loginEd(this, true)) {
            isListItemClick = false;
            return;
        }
        startProgressDialog(true);
        // Stores the tapped entry's index in the static VideoActivity.indexPosition before the
        // request; indexOf finds it by equals within courseDetails.
        VideoActivity.indexPosition = courseDetails.indexOf(courseDetail);
        RequestService.getCoursewareinfoDetailApp(this, courseDetail.getCuwidapp());
    }

    private void getIntentData() {
        // Unchecked cast; a missing extra leaves courseDetails null, which makes initView fetch
        // the list.
        courseDetails = (List<CourseDetail>) getIntent().getSerializableExtra("key_object");
        courseId = getIntent().getExtras().getString("key_course_id");
        cursePicId = getIntent().getExtras().getString("key_course_icon_id");
    }

    /**
     * Latest courseware detail response; playCourseByWeb reads its file path as the URL.
     */
    private GetCoursewareinfoDetailApp cinfo;

    @Override
    public void success(Events<Enum<?>> events, Object o) {
        // Both progress indicators are stopped before branching, whatever the request type.
        stopProgressBar();
        super.success(events, o);
        RequestMethod type = (RequestMethod) events.type;
        switch (type) {
            case getCoursewareinfoDetailApp:
                stopProgressDialog();
                cinfo = (GetCoursewareinfoDetailApp) o;
                String accnoId = CloudTrainingApplication.getUser(this).getAccno();
                // The local path is looked up by courseware id and account; it is null when the
                // response is null or nothing is stored.
                String localPath = cinfo == null ? null : LocalDataManageDB.getInstance().getLocalPath(cinfo.getCuswareid(), accnoId);
                String filesuffix = cinfo == null ? null : cinfo.getFilesuffix();

                // A null response or an empty suffix ends handling here and clears the guard.
                if (cinfo == null || TextUtils.isEmpty(filesuffix)) {
                    showToast("课件播放失败   ");
                    isListItemClick = false;
                    return;
                }
                // "ppyun" and "mp4" go to VideoActivity; any other suffix is handed to
                // gotoResourceShow with resource type 33.
                switch (filesuffix) {
                    case "ppyun":
                    case "mp4":
                        stopProgressDialog();
                        if (cinfo != null && !TextUtils.isEmpty(cinfo.getFilepath())) {
                            Intent intent = new Intent(this, VideoActivity.class);
                            intent.putExtra("key_title", courseDetail.getCswname());
                            intent.putExtra("key_course_id", courseId);
                            intent.putExtra("filesuffix", filesuffix);
                            intent.putExtra("key_url", cinfo.getFilepath());

                            // A stored path that still names a file replaces the remote URL and
                            // forces suffix "mp4". If the file is gone, the stale record is
                            // deleted and the remote URL and original suffix are kept.
                            if (!TextUtils.isEmpty(localPath)) {
                                File file = new File(localPath);
                                if (file.exists() && file.isFile()) {
                                    intent.putExtra("filesuffix", "mp4");
                                    intent.putExtra("key_url", localPath);
                                } else {
                                    LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(courseDetail.getCuwidapp(), accnoId);
                                }
                            }

                            intent.putExtra("key_cusware_id", cinfo.getCuswareid());
                            intent.putExtra("key_csw_no", courseDetail.getCswno());
                            // Hands the whole list to VideoActivity through a static field instead
                            // of the intent.
                            VideoActivity.courseDetails = courseDetails;
                            startActivity(intent);
                        } else {
                            showToast("未找到资源");
                        }
                        break;
                    default:
                        gotoResourceShow(33, localPath, filesuffix);
                }

                break;
            case getCourseDetailApp:
                GetCourseDetailApp getCourseDetailApp = (GetCourseDetailApp) o;
                // When hangup is "0", the message and time go into application-wide statics;
                // Integer.valueOf requires hanguptime to be a decimal integer string.
                if (getCourseDetailApp.getHangup().equals("0")) {
                    CloudTrainingApplication.hangupmsg = getCourseDetailApp.getHangupmsg();
                    CloudTrainingApplication.hanguptime = Integer.valueOf(getCourseDetailApp.getHanguptime());
                }

                // The entries are copied into a new ArrayList, and a new adapter is built over it,
                // replacing any earlier one.
                if (getCourseDetailApp != null && getCourseDetailApp.getCus_coursedetail() != null) {
                    courseDetails = new ArrayList<>();
                    courseDetails.addAll(getCourseDetailApp.getCus_coursedetail());
                    courseCatalogAdapter = new CourseCatalogAdapter(courseDetails, this, this);
                    lst.setAdapter(courseCatalogAdapter);
                    updateCourseDetails();
                } else {
                    showToast("加载失败");
                }
                break;

        }
    }

    /**
     * 更新课程目录列表中是否下载过
     */
    private void updateCourseDetails() {
        // Each entry is reset to 0, then takes the state of every local record with the same
        // cuwidapp, so a later match overwrites an earlier one. For example, entry "A" with a
        // stored record "A" in state 2 gets 2, and an entry with no match stays 0. An empty
        // cuwidapp is logged once per stored record and stays 0.
        if (courseDetails != null && CloudTrainingApplication.getUser(this) != null) {
            List<DownLoadManageFileModle> modles = LocalDataManageDB.getInstance().getLocalFiles(CloudTrainingApplication.getUser(this).getAccno());
            for (CourseDetail courseDetail : courseDetails) {
                courseDetail.setLoadState(0);
                for (DownLoadManageFileModle modle : modles) {
                    if (TextUtils.isEmpty(courseDetail.getCuwidapp())) {
                        Logger.e("课程", "课程ID为空!");
                        continue;
                    }
                    if (courseDetail.getCuwidapp().equals(modle.getCuwidapp())) {
                        courseDetail.setLoadState(modle.getState());
                    }
                }
            }
            // The adapter is non-null here because both places that set a non-null courseDetails
            // also create it.
            courseCatalogAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object o) {
        stopProgressBar();
        stopProgressDialog();
        super.fail(events, o);
        // Only a failed courseware request clears the guard; a failed list fetch leaves the list
        // empty.
        RequestMethod type = (RequestMethod) events.type;
        switch (type) {
            case getCoursewareinfoDetailApp:
                isListItemClick = false;
                break;
        }
    }


    /**
     * 根据学习资源类型播放资源
     */
    private void gotoResourceShow(int resourceType, String localPath, String filesuffix) {
        // An existing local file is opened by suffix and reported to doStudyRec with the value
        // 600. A path whose file is missing has its record deleted and falls back to web playback,
        // as does an empty path.
        if (!TextUtils.isEmpty(localPath)) {
            String accnoId = CloudTrainingApplication.getUser(this).getAccno();
            File file = new File(localPath);
            if (file.exists() && file.isFile()) {
                FileOpenUtil.openFilesByFileSuffix(this, localPath, filesuffix);
                RequestService.doStudyRec(this, accnoId, null, courseId, courseDetail.getCswno(), courseDetail.getCuwidapp(), 600, null, null); //学习记录接口
            } else {
                LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(courseDetail.getCuwidapp(), accnoId);
                playCourseByWeb(resourceType);
            }
        } else {
            playCourseByWeb(resourceType);
        }
    }

    /**
     * 网络播放
     *
     * @param resourceType
     */
    private void playCourseByWeb(int resourceType) {
        // Takes the ids and title from courseDetail and the URL from cinfo, so it may only run
        // after a courseware detail response has set both.
        Intent resourceShowIntent = new Intent(this, ResourceShowByWebActivity.class);
        resourceShowIntent.putExtra("key_course_id", courseId);
        resourceShowIntent.putExtra("key_csw_no", courseDetail.getCswno());
        resourceShowIntent.putExtra("key_title", courseDetail.getCswname());
        resourceShowIntent.putExtra("key_cusware_id", courseDetail.getCuwidapp());
        resourceShowIntent.putExtra("key_resource_has_detail", true);
        resourceShowIntent.putExtra("from", "Course");
        resourceShowIntent.putExtra("hasCached", false);
        resourceShowIntent.putExtra("key_url", cinfo.getFilepath());
        resourceShowIntent.putExtra("key_type_1", resourceType);
        startActivity(resourceShowIntent);

    }

    /**
     * Shared by the title-bar button (llt_title_right) and the cancel and confirm buttons, told
     * apart by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llt_title_right:
                    setDownloadState();
                    break;
                case R.id.l_course_catalog_cancel:
                    // Does the same reset as recoverState, but also redraws the rows and plays the
                    // slide-down animation.
                    downloadState = NO_DOWNLOAD;
                    selectedList.clear();
                    btnTitleRightOne.setText("下载");
                    selectCont.setVisibility(View.GONE);
                    if (courseCatalogAdapter != null) {
                        courseCatalogAdapter.setSelect(NO_DOWNLOAD);
                        courseCatalogAdapter.notifyDataSetChanged();
                    }
                    selectCont.startAnimation(animSlidingDown);
                    break;
                case R.id.l_course_catalog_confim:
                    final ArrayList<DownLoadManageFileModle> list = getDownLoadManagerFilemodelList();
                    if (list.size() <= 0) {
                        showToast("无可下载的文件!");
                        return;
                    }

                    // With no connection, only a toast is shown. On Wi-Fi the download starts at
                    // once; on any other network a dialog asks first, and cancelling leaves the
                    // selection as it is.
                    if (NetWorkStateUtils.isNetWorkConn(getApplicationContext())) {
                        //判断是否是wifi状态，如果是，直接下载,如果不是，提示
                        if (NetWorkStateUtils.isWifiNetWork(getApplicationContext())) {
                            startDownLoad(list);
                        } else {
                            AlertUtil.showConfirmAlerDialog(CourseCatalogActivity.this,
                                    "你确定要继续下载吗？<br>建议连接WIFI后下载！",
                                    "继续下载", "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
                                @Override
                                public void confirm() {
                                    startDownLoad(list);
                                }

                                @Override
                                public void canceled() {

                                }
                            });
                        }
                    } else {
                        showToast("网络连接断开!");
                    }

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 选择列表中的item的事件
     *
     * @param courseDetailSelect
     * @param isChecked
     */
    @Override
    public void select(CourseDetail courseDetailSelect, Boolean isChecked) {
        // Adds only if absent and removes only if present, so repeated callbacks for one entry
        // keep at most one copy.
        if (isChecked
                && selectedList.indexOf(courseDetailSelect) == -1) {//选择时，列表中原来没有该item  添加进去
            selectedList.add(courseDetailSelect);
        } else if (!isChecked && selectedList.indexOf(courseDetailSelect) != -1) {   //反选时
            selectedList.remove(courseDetailSelect);
        }
    }

    /**
     * 全选 列表中的某些状态
     *
     * @param list
     */
    @Override
    public void selectAll(List<CourseDetail> list) {
        // Rebuilds the selection from scratch, keeping only entries with loadState ≤ 0,
        // getChecked() > 1 and a supported cuswebtype. For example, state 0, checked 2 and a
        // supported type is kept; state 3 is skipped.
        selectedList.clear();
        for (int i = 0; i < list.size(); i++) {
            //未下载且支持的课件才可选
            if (list.get(i).getLoadState() <= 0) {
                if (list.get(i).getChecked() > 1 && FileOpenUtil.isSupport(list.get(i).getCuswebtype())) {
                    selectedList.add(list.get(i));
                }
            }
        }
    }
}
