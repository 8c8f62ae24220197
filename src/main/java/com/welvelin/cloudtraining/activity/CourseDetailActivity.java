/*
 * Shows one course's detail page. It requests the course detail for the id passed in the intent,
 * then fills the header, teacher block, catalog, exam and certificate lists and the sign-up button
 * from the response. The sign-up button and catalog rows both run JoinCourse, which branches on
 * fee, open type, login and sign-up state. It may open the catalog, sign up, check sign-up
 * permission, offer payment or open the sign-up screen. Network replies arrive in success/fail
 * keyed by RequestMethod; flag decides whether a finished join opens the catalog or plays the
 * chosen courseware, and clickJoinCourse blocks repeated joins until it is reset.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.CourseCatalogAdapter;
import com.welvelin.cloudtraining.adapter.CourseExamListAdapter;
import com.welvelin.cloudtraining.adapter.CourseRefcertifiAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CourSetTeacher;
import com.welvelin.cloudtraining.bean.CourseDetail;
import com.welvelin.cloudtraining.bean.CourseIsSignUp;
import com.welvelin.cloudtraining.bean.GetCourseDetailApp;
import com.welvelin.cloudtraining.bean.GetCoursewareinfoDetailApp;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.bean.MenuListItem;
import com.welvelin.cloudtraining.bean.OrderListCus;
import com.welvelin.cloudtraining.bean.RefcertifiList;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.FileOpenUtil;
import com.welvelin.cloudtraining.util.MenuPopUtils;
import com.welvelin.cloudtraining.util.PPTVUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.welvelin.cloudtraining.view.MainListView;
import com.taldarel.frame.controller.Events;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the catalog adapter's checkbox callbacks only so it can be passed as that adapter's
 * listener; both callbacks are empty here.
 */
public class CourseDetailActivity extends BaseActivity implements CourseCatalogAdapter.OnCheckBoxChanged{

    /**
     * Read from the "key_course_id" extra and used only for the initial detail request; later
     * requests and intents use the course id from the loaded detail instead.
     */
    private String mCourseId;
    private ImageView mIvPreview;
    private TextView mTvName;
    private TextView mTvJoinNum;
    private TextView mTvOrgName;
    private TextView mTvIntroduce;
    private TextView mTvTeacherName;
    private TextView mTvPosition;
    private ImageView mIvHeadImg;
    private TextView mTvTeacOrgName;
    private MainListView mMlstCata;
    private MainListView mMlstExam;
    private MainListView mMlstCert;

    private TextView mTvPrice;
    private TextView mBtnBm;

    private LinearLayout lltCourseDir,lltExams,lltCert;
    private RelativeLayout rltTeacher,rltCourseDetailDir;
    /**
     * Rebuilt on every refresh and handed to the exam adapter as the same list, so a clicked row
     * position indexes straight into it.
     */
    private List<GetMyExamList.GetMyExam> getMyExams;
    /**
     * Copy of the server catalog, passed whole to the catalog screen as a Serializable extra.
     */
    private List<CourseDetail> courseDetails;

    /**
     * Set only when a catalog row is clicked; viewRes, playCourseByWeb, gotoResourceShow and the
     * courseware-info reply all read it, so playback assumes a row was chosen first.
     */
    private CourseDetail courseDetail;//选择课程实体

    //更多
    private int[] res = {R.drawable.ic_menu};
    private List<MenuListItem> menuList;
    private MenuPopUtils menuPopUtils;

    /**
     * Stays null until the first successful detail reply; isFree, isBm, isCourseOpen, JoinCourse
     * and the click handlers dereference it, so they need the detail loaded.
     */
    private  GetCourseDetailApp getCourseDetailApp ;
    /**
     * Sent as the account number when no user is logged in, and as the last three arguments of the
     * free sign-up request.
     */
    private final static String IGNORE="3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4";

    /**
     * Only the fully public value is ever compared (in isCourseOpen); any other opentype,
     * including null, counts as not fully public.
     */
    private static final String OPEN_TYPE_WQGK = "1"; //完全公开
    private static final String OPEN_TYPE_BQY = "2"; //不全仅开
    private static final String OPEN_TYPE_ZDRY = "3"; //指定人员

    /**
     * Button states passed to setButtonStyle; private and non-private "not signed up" differ only
     * by the lock icon.
     */
    private static final int STATUS_PRIVATE_BM = 1; //未报名
    private static final int STATUS_NOT_PRIVATE_BM = 2; //非私密课程未报名
    private static final int STATUS_ALREADY_BM = 3; //已经报名

    /**
     * True means a finished join opens the catalog screen; false means it plays the selected
     * courseware through viewRes. The sign-up button sets it true, a catalog row sets it false.
     */
    private boolean flag = true;

    private String cusnoName;
    /**
     * Re-entry guard for JoinCourse. It is set at the start of a join and cleared in onResume, in
     * fail, when the pay dialog is cancelled, when sign-up permission is refused and for
     * unsupported courseware.
     */
    private boolean clickJoinCourse = false;

    /**
     * Last courseware info received; playCourseByWeb reads its file path, so it must be set before
     * the web fallback runs.
     */
    private GetCoursewareinfoDetailApp cinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen in the application's actsNeedToFinish list.
        CloudTrainingApplication.actsNeedToFinish.add(this);
        // Must run before getCourseDetailApp at the end of onCreate, because it sets mCourseId
        // used by that request.
        getIntentData();
        addViews(R.layout.l_course_detail, R.drawable.ic_back, "课程详情", res,null);
        super.onCreate(savedInstanceState);
        // The title-right menu stays hidden until refreshCourseDetailPage shows it for a user
        // whose isapply is "true".
        lltTitleRight.setVisibility(View.GONE);
        initMenu();
        setButtonRightLltOneOnclick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The menu list built in initMenu fixes the index order, so its entries must stay
                // in the same order as these cases; both take the course id from the loaded
                // detail.
                menuPopUtils.initPopupWindow(menuList, new MenuPopUtils.OnPopItemClick() {

                    @Override
                    public void onPopItemClick(int index) {//0表示笔记  1表示 答疑
                        switch (index) {
                            case 0:
                                Intent intentNote = new Intent(CourseDetailActivity.this, NoteListActivity.class);
                                intentNote.putExtra("key_course_id", getCourseDetailApp.getCourseid());
                                startActivity(intentNote);
                                break;

                            case 1:
                                Intent intentAq = new Intent(CourseDetailActivity.this, AnswerQuesListActivity.class);
                                intentAq.putExtra("key_course_id", getCourseDetailApp.getCourseid());
                                startActivity(intentAq);
                                break;

                            default:
                                break;
                        }

                    }
                }, lltTitleRight);
            }
        });
        // Views are bound before loading starts; the progress bar started here is stopped by
        // whichever of success or fail arrives first.
        initViews();
        startProgressBar();
        loadingData();
        getCourseDetailApp();
    }

    /**
     * 统计-页面暂停的时候调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with StatService.onResume so the statistics library sees page start and end.
        StatService.onPause(this);
    }

    private void getIntentData(){
        // Expects the launching intent to carry extras with "key_course_id"; getExtras() returns
        // null without any extras.
        mCourseId = (String)getIntent().getExtras().get("key_course_id");
    }
    //获取课程详情
    public  void getCourseDetailApp() {
        // Sends the logged-in user's account number, or the IGNORE constant when getUser returns
        // null, together with the course id; the reply is handled in success under
        // getCourseDetailApp.
        RequestService.getCourseDetailApp(this, CloudTrainingApplication.getUser(CourseDetailActivity.this)==null ? IGNORE :CloudTrainingApplication.getUser(CourseDetailActivity.this).getAccno(),mCourseId);
    }
    //初始化组件
    private void initViews() {
        mIvPreview = (ImageView) findViewById(R.id.iv_course_detail_preview);
        mTvName = (TextView) findViewById(R.id.iv_course_detail_name);
        mTvJoinNum = (TextView) findViewById(R.id.tv_course_detail_join_num);
        mTvOrgName = (TextView) findViewById(R.id.tv_course_detail_org_name);
        mTvIntroduce = (TextView) findViewById(R.id.tv_course_detail_introduce);
        mTvTeacherName = (TextView) findViewById(R.id.tv_course_detail_teacher_name);
        mTvPosition = (TextView) findViewById(R.id.tv_course_detail_teacher_position);
        mIvHeadImg = (ImageView) findViewById(R.id.civ_course_detail_preview);
        mTvTeacOrgName = (TextView)findViewById(R.id.tv_course_detail_teacher_orz);
        mMlstCata = (MainListView) findViewById(R.id.lst_course_detail_course_lst);
        mMlstExam = (MainListView) findViewById(R.id.lst_course_detail_exam);
        mMlstCert = (MainListView) findViewById(R.id.lst_course_detail_cert);
        mTvPrice = (TextView) findViewById(R.id.tv_course_detail_price);
        mBtnBm = (TextView) findViewById(R.id.btn_course_detail_bm);
        lltCourseDir = (LinearLayout) findViewById(R.id.llt_course_detail_course_dir);
        lltExams = (LinearLayout) findViewById(R.id.llt_course_detail_exam);lltCert = (LinearLayout) findViewById(R.id.llt_course_detail_cert);
        rltTeacher = (RelativeLayout)findViewById(R.id.rlt_course_detail);
        rltCourseDetailDir = (RelativeLayout)findViewById(R.id.rlt_course_detail_dir);

        // 预览图按 16:9 比例设置高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)((CloudTrainingApplication.getScreen(this).widthPixels)/1.778));
        // Height is width divided by 1.778, so a 1080 px wide screen gives (int)(1080/1.778) = 607
        // px; the default image shows until refreshCourseDetailPage loads the real one.
        mIvPreview.setLayoutParams(params);
        mIvPreview.setImageResource(R.drawable.bg_class_default_preview);
        mIvHeadImg.setImageResource(R.drawable.img_loading_fail_original);
        rltTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the teacher screen needs a teacher with a non-empty account number;
                // otherwise only a toast is shown.
                CourSetTeacher courSetTeacher = getCourseDetailApp.getCourseteacher();
                if (courSetTeacher == null || TextUtils.isEmpty(courSetTeacher.getAccno())) {
                    showToast("找不到教师");
                } else {
                    Intent intent = new Intent(CourseDetailActivity.this, TeacherDetailActivity.class);
                    intent.putExtra("key_accno", courSetTeacher.getAccno());
                    startActivity(intent);
                }
            }
        });

        mMlstCata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The catalog adapter wraps this same server list, so the row position indexes it
                // directly; flag=false makes a successful join play this courseware rather than
                // open the catalog.
                courseDetail = getCourseDetailApp.getCus_coursedetail().get(position);
                cusnoName = courseDetail.getCswno();
                flag=false;
                JoinCourse();
            }
        });
        mMlstExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(CourseDetailActivity.this,ExamDetailActivity.class);
                // getMyExams is the list the exam adapter was built with, so positions line up.
                intent.putExtra("key_id",getMyExams.get(position).getExmid());
                startActivity(intent);
            }
        });
        mMlstCert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CourseDetailActivity.this, CertiDetailActivity.class);
                // Reads the row object from the adapter itself, so it works even though the
                // certificate list is only a local in refreshCourseDetailPage.
                intent.putExtra("key_certid", ((RefcertifiList) parent.getItemAtPosition(position)).getCertid());
                startActivity(intent);
            }
        });
        mBtnBm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View paramView) {
                    // flag=true routes a successful join to the catalog screen instead of
                    // playback.
                    flag=true;
                    JoinCourse();
            }
        });
    }

    /**
     * Plays only courseware whose cswtype is "3" and which has a non-empty cuwidapp; for those it
     * requests courseware info, otherwise it closes the dialog and shows a toast. Only the
     * unsupported-type branch clears clickJoinCourse.
     */
    private void viewRes(){
        if(courseDetail != null && "3".equals(courseDetail.getCswtype())){
            if(!TextUtils.isEmpty(courseDetail.getCuwidapp())){
                getCusinfoDetailApp(courseDetail);
            }else{
                super.stopProgressDialog();
                showToast("找不到课件ID");
            }
        }else{
            super.stopProgressDialog();
            showToast("不支持该类课件播放");
            clickJoinCourse =false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Returning from any screen this page launched clears the join guard, which is the only
        // reset after a path that starts another activity.
        clickJoinCourse =false;
    }

    /**
     * Decision order: free or paid, then fully public or not, then logged in, then already signed
     * up. Example: paid, not fully public, logged in, not signed up, no order id leads to
     * courseIsSignUp, and a "true" reply opens the sign-up screen via getoBmActivity.
     */
    private void JoinCourse() {
        // For a free course whose isdelete is not "0", a toast is shown and execution carries on
        // to the checks below.
        if(isFree()){
            if(!getCourseDetailApp.getIsdelete().equals("0")){
                showToast("课件已经被删除，无法播放！");
            }
        }
        if(!Tools.loginEd(this,true))return;
        // Guard first, then set it, so a second tap while a request or dialog is pending does
        // nothing.
        if(clickJoinCourse) return;
        clickJoinCourse =true;
        if (isFree()) {// 免费课程
            if (isCourseOpen()) {//完全公开
                if(isLogin()){
                    if(isBm()){
                        gotoCourseDir();
                    }else{
                        // A free, fully public course needs no permission check: the app signs up
                        // directly and the courseSignUp reply calls gotoCourseDir.
                        startProgressDialog(true);
                        courseSignUp();
                    }
                }else{
                   gotoCourseDir();
                }

            } else {//不完全公开
                if (isLogin()) {
                    if (isBm()) {
                        gotoCourseDir();
                    } else {
                        startProgressDialog(true);
                        // A course that is not fully public needs a permission check first; the
                        // reply in success decides whether to sign up.
                        courseIsSignUp();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        } else {//付费课程
            if (isCourseOpen()) {//完全公开
                if (isLogin()) {
                    if (isBm()) {
                        gotoCourseDir();
                    } else {
                        // A non-empty order id means a sign-up exists but is unpaid. Confirm opens
                        // the order detail with type sign 48 and leaves the guard set until
                        // onResume; cancel clears it at once.
                        final String orderId = getCourseDetailApp.getOrderid();
                        if (!TextUtils.isEmpty(orderId)) {
                            AlertUtil.showConfirmAlerDialog(this, "您已报名此课程，但未支付，是否去支付？", "去支付","取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(CourseDetailActivity.this, OrderDetailActivity.class);
                                    intent.putExtra("key_order_id", orderId);
                                    intent.putExtra("key_type_sign", 48);
                                    startActivity(intent);
                                }
                                @Override
                                public void canceled() {
                                    clickJoinCourse =false;
                                }
                            });
                        } else {
                            // A paid, fully public course with no order goes straight to the
                            // sign-up screen with no permission check, unlike the branch at 339.
                            getoBmActivity();
                        }
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            } else {//不完全公开
                if (isLogin()) {
                    if (isBm()) {
                        gotoCourseDir();
                    } else {
                        final String orderId = getCourseDetailApp.getOrderid();
                        if (!TextUtils.isEmpty(orderId)) {
                            AlertUtil.showConfirmAlerDialog(this, "您已报名此课程，但未支付，是否去支付？", "去支付","取消",  true, new AlertUtil.CallBackConfirmAlertDialog() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(CourseDetailActivity.this, OrderDetailActivity.class);
                                    intent.putExtra("key_order_id", orderId);
                                    intent.putExtra("key_type_sign", 48);
                                    startActivity(intent);
                                }

                                @Override
                                public void canceled() {
                                    clickJoinCourse =false;
                                }
                            });
                        } else {
                            startProgressDialog(true);
                            courseIsSignUp();
                        }
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        }
    }

    /**
     * Sends the course id, fee, display title and type sign 48 to the sign-up screen.
     */
    private void getoBmActivity() {
        Intent intent = new Intent(CourseDetailActivity.this, ClassSignUpActivity.class);
        intent.putExtra("key_id", getCourseDetailApp.getCourseid());
        intent.putExtra("key_price", getCourseDetailApp.getFeeamt());
        intent.putExtra("key_type_sign",48);
        intent.putExtra("key_name", getCourseDetailApp.getCustitle());
        startActivity(intent);
    }

    /**
     * Dismisses the dialog before opening the catalog; the playback path leaves it to viewRes and
     * the courseware-info reply.
     */
    public void gotoCourseDir(){
        if(flag){
            super.stopProgressDialog();
            Intent intent = new Intent(CourseDetailActivity.this, CourseCatalogActivity.class);
            // courseDetails is an ArrayList, so the cast lets it go as a Serializable extra.
            intent.putExtra("key_object",(Serializable)courseDetails);
            intent.putExtra("key_course_id",getCourseDetailApp.getCourseid());
            startActivity(intent);
        }else{
            viewRes();
        }
    }

    /**
     * @param course 课件的信息
     *               method description： 获取课件详情
     */
    public void getCusinfoDetailApp(CourseDetail course) {
        startProgressDialog(true);
        // Stores the chosen row's index in the server list for VideoActivity; indexOf uses equals
        // and gives -1 if the object is no longer in that list.
        VideoActivity.indexPosition = getCourseDetailApp.getCus_coursedetail().indexOf(course);

        RequestService.getCoursewareinfoDetailApp(this, course.getCuwidapp());
    }

    /**
     * 判断是否可以报名
     */
    public void courseIsSignUp() {
        // Needs a logged-in user, because the user object is dereferenced for its account number;
        // the reply arrives in success under courseIsSignUp.
        RequestService.courseIsSignUp(this, CloudTrainingApplication.getUser(CourseDetailActivity.this).getAccno(), getCourseDetailApp.getCourseid()
        );
    }

    /**
     * 免费课程报名
     */
    public void courseSignUp() {

        // Free sign-up sends the account number and course id, then IGNORE for the remaining three
        // parameters; success expects an order whose id marks the sign-up as done.
        RequestService.courseSignUp(this,
                CloudTrainingApplication.getUser(CourseDetailActivity.this).getAccno(),
                getCourseDetailApp.getCourseid(),
                IGNORE,
                IGNORE,
                IGNORE
        );
    }

    /**
     * Builds the two-item menu with notes at index 0 and answers at index 1, matching the switch
     * in onCreate; both start with message count 0.
     */
    private void initMenu() {
        menuPopUtils = new MenuPopUtils(this);
        menuList = new ArrayList<>();
        MenuListItem menuListItemNote = new MenuListItem();
        menuListItemNote.setMsgNum(0);
        menuListItemNote.setResId(R.drawable.ic_note);
        menuListItemNote.setName("笔记");
        menuList.add(menuListItemNote);
        MenuListItem menuListItemAnswer = new MenuListItem();
        menuListItemAnswer.setMsgNum(0);
        menuListItemAnswer.setResId(R.drawable.ic_answer);
        menuListItemAnswer.setName("答疑");
        menuList.add(menuListItemAnswer);
    }

    /**
     * If a local path is recorded and the file still exists, it is opened by its suffix and a
     * study record with code 15 is sent. A stale path has its database entry deleted, and the web
     * view is used as with no path.
     */
    private void gotoResourceShow(int type1, String ppvideofile,String filesuffix){
        if(!TextUtils.isEmpty(ppvideofile)){
            File file = new File(ppvideofile);
            String accnoId = CloudTrainingApplication.getUser(this).getAccno();
            if(file.exists() && file.isFile()){
                FileOpenUtil.openFilesByFileSuffix(this,ppvideofile,filesuffix);
                RequestService.doStudyRec(this,accnoId,null,getCourseDetailApp.getCourseid(),courseDetail.getCswno(),courseDetail.getCuwidapp(),15,null,null);
            }else{
                LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(courseDetail.getCuwidapp(),accnoId);
                playCourseByWeb(type1);
            }
        }else{
            playCourseByWeb(type1);
        }
    }

    //通过网页展示课件
    private void playCourseByWeb(int type1){
        Intent intent = new Intent(this,ResourceShowByWebActivity.class);
        intent.putExtra("key_course_id",getCourseDetailApp.getCourseid());
        intent.putExtra("key_csw_no",courseDetail.getCswno());
        intent.putExtra("key_title",courseDetail.getCswname());
        intent.putExtra("key_cusware_id",courseDetail.getCuwidapp());
        intent.putExtra("key_resource_has_detail",true);
        intent.putExtra("from","Course");
        intent.putExtra("hasCached",false);
        intent.putExtra("key_url",cinfo.getFilepath());
        intent.putExtra("key_type_1",type1);
        startActivity(intent);
    }

    @Override
    public void success(Events<Enum<?>> events, Object arg1) {
        // Every reply type, not only the detail, stops the progress bar and switches to the normal
        // content state.
        stopProgressBar();
        loadingDataNormally();
        RequestMethod resquestMethod = (RequestMethod) events.type;
        switch (resquestMethod) {
            case getCourseDetailApp:
                getCourseDetailApp = (GetCourseDetailApp) arg1;

                // When hangup is "0", the message and time are stored on the application;
                // hanguptime must be a decimal integer string for Integer.valueOf.
                if(getCourseDetailApp.getHangup().equals("0")){
                    CloudTrainingApplication.hangupmsg = getCourseDetailApp.getHangupmsg();
                    CloudTrainingApplication.hanguptime = Integer.valueOf(getCourseDetailApp.getHanguptime());
                }

                // A free course marked deleted closes the page; finish() does not return early, so
                // the refresh below still runs.
                if(Tools.is0orNull(getCourseDetailApp.getFeeamt()) && !getCourseDetailApp.getIsdelete().equals("0")){
                    showToast("课件已经被删除，无法播放！");
                    CourseDetailActivity.this.finish();
                }

                refreshCourseDetailPage();
                break;
            case courseIsSignUp:
                CourseIsSignUp courseIsSignUp = (CourseIsSignUp) arg1;
                if(courseIsSignUp !=null){
                    String temp = courseIsSignUp.getIsapply();
                    // Only the exact string "true" grants permission. Free courses then sign up
                    // directly, paid ones open the sign-up screen; otherwise the dialog closes,
                    // the guard clears and a toast is shown.
                    if("true".equals(temp)){
                        if(isFree()){
                            courseSignUp();
                        }else{
                            getoBmActivity();
                        }
                    }else{
                        super.stopProgressDialog();
                        clickJoinCourse =false;
                        showToast("您没有报名权限");
                    }
                }
                break;
            case courseSignUp:
                OrderListCus.OrderCus orderClass = (OrderListCus.OrderCus) arg1;
                // A reply without an order id counts as not signed up and only closes the dialog.
                if (orderClass == null || TextUtils.isEmpty(orderClass.getOrderid())) {
                    super.stopProgressDialog();
                } else {
                    showToast("报名成功");
                    // Navigates first, then marks the in-memory detail as signed up so later joins
                    // take the isBm branch; the button text is not recalculated here.
                    gotoCourseDir();
                    setBm();
                }
                break;
            case getCoursewareinfoDetailApp:
                super.stopProgressDialog();
                cinfo = (GetCoursewareinfoDetailApp) arg1;
                String accnoId = CloudTrainingApplication.getUser(CourseDetailActivity.this).getAccno();
                String filesuffix = cinfo == null ? null : cinfo.getFilesuffix();
                Log.e("devuser+++filesuffix:",String.valueOf(filesuffix));

                // Looks up a downloaded copy by courseware id and the current account; it stays
                // null when the reply was empty.
                String  ppvideofile = cinfo == null ? null : LocalDataManageDB.getInstance().getLocalPath(cinfo.getCuswareid(), accnoId);

                // Suffix mapping: "mp4" gives 1 and "ppyun" gives 0, and both open VideoActivity;
                // any other suffix gives -1 and goes to gotoResourceShow with 33.
                int type = -1;
                if(cinfo != null && !TextUtils.isEmpty(filesuffix)){
                    switch (filesuffix){
                        case "mp4":
                            type=1;
                            break;
                        case "ppyun":
                            type=0;
                            break;
                        default:
                            type=-1;
                            break;
                    }
                    switch (type){
                        case 1:
                        case 0:
                            super.stopProgressDialog();
                            // Prepares the PPTV player before the video screen starts; onDestroy
                            // releases it.
                            PPTVUtil.initPPtv(this);
                            if(!TextUtils.isEmpty(cinfo.getFilepath())){
                                Intent intent = new Intent(this,VideoActivity.class);
                                intent.putExtra("key_title",courseDetail.getCswname());
                                intent.putExtra("key_course_id",getCourseDetailApp.getCourseid());
                                intent.putExtra("filesuffix",filesuffix);
                                intent.putExtra("key_url",cinfo.getFilepath());

                                // An existing local file replaces the remote URL and forces the
                                // suffix to "mp4"; a missing file has its database entry removed
                                // and the remote URL is kept.
                                if(!TextUtils.isEmpty(ppvideofile)){
                                    File file = new File(ppvideofile);
                                    if(file.exists() && file.isFile()){
                                        intent.putExtra("filesuffix", "mp4");
                                        intent.putExtra("key_url",ppvideofile);
                                    }else{
                                        LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(courseDetail.getCuwidapp(),accnoId);
                                    }
                                }

                                intent.putExtra("key_cusware_id",cinfo.getCuswareid());
                                intent.putExtra("key_csw_no",courseDetail.getCswno());
                                // VideoActivity gets the full course list through this static
                                // field, paired with indexPosition set in getCusinfoDetailApp.
                                VideoActivity.courseDetails = getCourseDetailApp.getCus_coursedetail();
                                startActivity(intent);
                            }else{
                                showToast("未找到资源");
                            }
                            break;
                        case -1:
                            gotoResourceShow(33,ppvideofile,filesuffix);
                            break;
                        default:
                            gotoResourceShow(33,ppvideofile,filesuffix);
                            break;
                    }
                }else{
                    showToast("课件播放失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until a detail reply exists. Text fields keep their layout defaults when the
     * reply value is empty, and each list section is hidden when its list is empty.
     */
    private void refreshCourseDetailPage() {
        if (getCourseDetailApp != null) {
            String imgUrl = getCourseDetailApp.getCuspicinfo();
            if (!TextUtils.isEmpty(imgUrl)) {
                CloudTrainingApplication.loadImage(this, mIvPreview, imgUrl);
            }
            String courseName = getCourseDetailApp.getCustitle();
            if (!TextUtils.isEmpty(courseName)) {
                mTvName.setText(courseName);
            }
            mTvJoinNum.setText(getCourseDetailApp.getRegsumnum());

            String orgName = getCourseDetailApp.getOrgname();
            if (!TextUtils.isEmpty(orgName)) {
                mTvOrgName.setText(orgName);
            }

            String introduce = getCourseDetailApp.getCusnote();
            if (!TextUtils.isEmpty(introduce)) {
                mTvIntroduce.setText(introduce);
            }

            setTeacherInfo(getCourseDetailApp.getCourseteacher());

            courseDetails = new ArrayList<>();
            if(getCourseDetailApp.getCus_coursedetail()!=null){
                courseDetails.addAll(getCourseDetailApp.getCus_coursedetail());
            }

            if(courseDetails.size()>0){
                lltCourseDir.setVisibility(View.VISIBLE);
                // The adapter gets the server list itself, not the courseDetails copy, so row
                // positions match the catalog click handler.
                CourseCatalogAdapter courseCatalogAdapter = new CourseCatalogAdapter(getCourseDetailApp.getCus_coursedetail(), this, this);
                mMlstCata.setAdapter(courseCatalogAdapter);
            }else{
                lltCourseDir.setVisibility(View.GONE);
            }

            getMyExams = new ArrayList<>();
            if(getCourseDetailApp.getRefexamlist()!=null){
                getMyExams.addAll(getCourseDetailApp.getRefexamlist());
            }

            if(getMyExams.size()>0){
                lltExams.setVisibility(View.VISIBLE);
                CourseExamListAdapter courseExamListAdapter = new CourseExamListAdapter(getMyExams,this,getCourseDetailApp.getOrgname());
                mMlstExam.setAdapter(courseExamListAdapter);
            }else{
                lltExams.setVisibility(View.GONE);
            }

            List<RefcertifiList> refcertifiLists = new ArrayList<>();
            if(getCourseDetailApp.getRefcertifilist()!=null){
                refcertifiLists.addAll(getCourseDetailApp.getRefcertifilist());
            }

            if(refcertifiLists.size()>0){
                lltCert.setVisibility(View.VISIBLE);
                CourseRefcertifiAdapter courseRefcertifiAdapter = new CourseRefcertifiAdapter(refcertifiLists,this);
                mMlstCert.setAdapter(courseRefcertifiAdapter);
            }else{
                lltCert.setVisibility(View.GONE);
            }

            // The notes and answers menu appears only when isapply is "true"; a null isapply
            // leaves it as it was.
            if(getCourseDetailApp.getIsapply() != null){
                lltTitleRight.setVisibility("true".equals(getCourseDetailApp.getIsapply()) ? View.VISIBLE :View.GONE);
            }

            // A fee that Tools.is0orNull accepts shows as free in green; any other fee is
            // formatted after a yuan sign.
            if (Tools.is0orNull(getCourseDetailApp.getFeeamt())) {
                mTvPrice.setText("免费");
                mTvPrice.setTextColor(getResources().getColor(R.color.green_price_free));
            } else {
                mTvPrice.setText("￥" + Tools.formatPrice(getCourseDetailApp.getFeeamt()));
            }

            // Free and fully public always shows "进入学习", even before sign-up, because JoinCourse
            // signs up on the spot. Every other case shows it only when logged in and signed up;
            // not fully public courses otherwise get the lock icon.
            if (isFree()) {
                if (isCourseOpen()) {//完全公开
                    setButtonStyle(STATUS_ALREADY_BM);
                } else {//不完全公开
                    if (isLogin() && isBm()) {
                        setButtonStyle(STATUS_ALREADY_BM);
                    } else {
                        setButtonStyle(STATUS_PRIVATE_BM);
                    }
                }
            } else {//付费课程
                if (isCourseOpen()) {
                    if (isLogin() && isBm()) {
                        setButtonStyle(STATUS_ALREADY_BM);
                    } else {
                        setButtonStyle(STATUS_NOT_PRIVATE_BM);
                    }
                } else {//不完全公开
                    if (isLogin() && isBm()) {
                        setButtonStyle(STATUS_ALREADY_BM);
                    } else {
                        setButtonStyle(STATUS_PRIVATE_BM);
                    }
                }

            }
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object arg1) {
        // Any failure clears the join guard and both progress indicators before the base handling.
        // Only a failed first detail load, with nothing cached, switches to the empty state.
        clickJoinCourse =false;
        super.stopProgressDialog();
        super.stopProgressBar();
        super.fail(events,arg1);
        RequestMethod resquestMethod = (RequestMethod) events.type;
        switch (resquestMethod) {
            case getCourseDetailApp:
                if(getCourseDetailApp == null)loadingNoData();
                break;
        }
    }

    /**
     * Decided only by whether Tools.is0orNull accepts the fee amount.
     */
    public boolean isFree() {
        return Tools.is0orNull(getCourseDetailApp.getFeeamt());
    }

    /**
     * Signed up only when isapply is exactly "true"; null or any other text counts as not signed
     * up.
     */
    public boolean isBm() {
        return "true".equals(getCourseDetailApp.getIsapply());
    }

    /**
     * Changes only the cached reply; a later detail reload overwrites it with the server value.
     */
    public void setBm() {
        if (getCourseDetailApp != null) {
            getCourseDetailApp.setIsapply("true");
        }
    }

    /**
     * @param type  描述：1-未报名（私密） 2-非私密课程未报名 3-已报名
     */
    public void setButtonStyle(int type) {
        // The lock icon's bounds are set by hand because setCompoundDrawables draws nothing for a
        // drawable without bounds; values outside the three states leave the button unchanged.
        switch (type) {
            case STATUS_PRIVATE_BM:
                Drawable drawable = getResources().getDrawable(R.drawable.ic_private);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mBtnBm.setCompoundDrawables(drawable, null, null, null);
                mBtnBm.setText("我要报名");
                break;
            case STATUS_NOT_PRIVATE_BM:
                mBtnBm.setCompoundDrawables(null, null, null, null);
                mBtnBm.setText("我要报名");
                break;
            case STATUS_ALREADY_BM:
                mBtnBm.setCompoundDrawables(null, null, null, null);
                mBtnBm.setText("进入学习");
                break;
        }
    }

    /**
     * Logged in means the application returns a user object for this context.
     */
    public boolean isLogin() {
        return CloudTrainingApplication.getUser(this)!=null;
    }

    public boolean isCourseOpen() {

        // Only opentype "1" counts as fully public.
        return OPEN_TYPE_WQGK.equals(getCourseDetailApp.getOpentype());
    }

    public void setTeacherInfo(CourSetTeacher teacher) {

        // A null teacher leaves the default placeholder head image and empty texts in place.
        if (teacher != null) {
                CloudTrainingApplication.loadImage(this, mIvHeadImg, teacher.getHeadimg());
                mTvTeacherName.setText(teacher.getTeachername());
                mTvTeacOrgName.setText(teacher.getOrgname());
                mTvPosition.setText(teacher.getTeatitle());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 with RESULT_OK triggers a fresh detail request, which refreshes the
        // page through success.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            getCourseDetailApp();
        }
    }
    @Override
    public void select(CourseDetail courseDetail, Boolean ischeck) {

    }

    @Override
    public void selectAll(List<CourseDetail> courseDetails) {

    }

    @Override
    protected void onDestroy() {
        // Releases the PPTV player set up before video playback, then lets the base class finish
        // teardown.
        PPTVUtil.unitPPtv();
        super.onDestroy();
    }
}
