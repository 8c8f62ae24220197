/*
 * Shows one meeting summary fetched from the server and lets the current user review it. onCreate
 * reads the meeting id from the intent, builds the views and the title menu, then loadData sends
 * the detail request. success stores the returned Meetsummary, and refreshPageViews fills the
 * views. From the meeting status and the user's judge and review records, it also chooses whether
 * the pass/fail buttons or a status note appear. A pass is sent after a confirm dialog; a fail
 * first collects a reason from MeetReviewFailActivity and is sent from onActivityResult. Each
 * successful review request calls loadData again, so the page redraws from fresh server data.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.bean.Meetsummary;
import com.welvelin.cloudtraining.bean.MenuListItem;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.MenuPopUtils;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的一一 > 会议纪要 > 会议详情 页面
 *
 */
public class MeetSummaryDetailActivity extends BaseActivity implements
        View.OnClickListener, OnRequestListener {

    /**
     * Read from the "key_id" intent extra before the layout is built, and passed to every detail
     * request, including the reload after a review.
     */
    private String meeId; // 会议id

    /**
     * Null until the first detail request succeeds; refreshPageViews does nothing while it is
     * null.
     */
    private Meetsummary meetsummary;

    private TextView tvStatus;
    /**
     * Holds the note shown instead of the pass/fail buttons whenever the user cannot review or
     * need not review.
     */
    private LinearLayout lltRevNote;
    private TextView tvRevNote;
    private TextView tvRevFalse;
    private TextView tvRevTrue;
    private TextView tvCreator;
    private TextView tvCreateTime;
    private TextView tvTitle;
    private TextView tvJoinTime;
    private TextView tvJoinAddress;
    private TextView tvJoinPerson;
    private TextView tvRevRound;
    private WebView wvContent;

    /**
     * Built by initMenu with two entries; onPopItemClick relies on their order: position 0 for
     * visible members, 1 for judges.
     */
    private List<MenuListItem> mListMenu;
    private MenuPopUtils menuPopUtils;

    /**
     * Ties the result of MeetReviewFailActivity back to onActivityResult; results with any other
     * request code are ignored there.
     */
    private final int REQUEST_CODE_2_REVIEW_FAIL = 0x111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        meeId = getIntent().getStringExtra("key_id");

        // The layout, back icon, title and one right-side title icon go to the base class before
        // super.onCreate runs; views are looked up only after that call.
        super.addViews(R.layout.l_meet_summary_detail, R.drawable.ic_back,
                "\u4f1a\u8bae\u8be6\u60c5", new int[]{R.drawable.ic_relevant_mem}, null);
        super.onCreate(savedInstanceState);
        initViewAndListeners();

        // Puts the base class into its loading state; it is left again by loadingDataNormally in
        // refreshPageViews once a non-null result arrives.
        super.loadingData();
        loadData();
    }

    /**
     * Description:初始化页面布局
     */
    private void initViewAndListeners() {
        tvStatus = (TextView) findViewById(R.id.tv_meet_summary_detail_status);
        tvTitle = (TextView) findViewById(R.id.tv_meet_summary_detail_title);
        tvCreator = (TextView) findViewById(R.id.tv_meet_summary_detail_creator);
        tvCreateTime = (TextView) findViewById(R.id.tv_meet_summary_detail_create_time);
        tvJoinTime = (TextView) findViewById(R.id.tv_meet_summary_detail_join_time);
        tvJoinAddress = (TextView) findViewById(R.id.tv_meet_summary_detail_join_address);
        tvJoinPerson = (TextView) findViewById(R.id.tv_meet_summary_detail_join_person);
        tvRevRound = (TextView) findViewById(R.id.tv_meet_summary_detail_rev_round);
        tvRevNote = (TextView) findViewById(R.id.tv_meet_summary_detail_rev_note);
        tvRevFalse = (TextView) findViewById(R.id.tv_meet_summary_detail_rev_false);
        tvRevTrue = (TextView) findViewById(R.id.tv_meet_summary_detail_rev_true);
        lltRevNote = (LinearLayout) findViewById(R.id.llt_meet_summary_detail_rev_note);
        wvContent = (WebView) findViewById(R.id.wv_meet_summary_detail_content);

        // 设置自适应屏幕，两者合用
        wvContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Images referenced by the HTML content may load over the network.
        wvContent.getSettings().setBlockNetworkImage(false);
        // Together with SINGLE_COLUMN, turning off the wide viewport keeps the HTML laid out to
        // the view's own width.
        wvContent.getSettings().setUseWideViewPort(false);

        // Only these three views get listeners here; the title's right button is wired in
        // refreshPageViews once data exists.
        tvRevRound.setOnClickListener(this);
        tvRevFalse.setOnClickListener(this);
        tvRevTrue.setOnClickListener(this);

        // Building the menu now means onClick normally finds mListMenu already set.
        initMenu();
    }

    /**
     * Description:发送请求获取会议详情
     */
    private void loadData() {
        // The dialog is closed in success for the detail response, or in fail.
        super.startProgressDialog(true);
        // Uses the logged-in user's account number; the answer comes back through success or fail
        // with the meetsummaryDetail type.
        RequestService.meetsummaryDetail(this, meeId, CloudTrainingApplication.getUser(this).getAccno());
    }

    /**
     * Description:刷新页面
     */
    private void refreshPageViews() {
        // A null result leaves the loading state and all views exactly as they were.
        if (meetsummary != null) {
            super.loadingDataNormally();
            // The title's right button becomes clickable only here, so the people menu cannot open
            // before meetsummary is set.
            super.setButtonRightLltOneOnclick(this);

            tvTitle.setText(meetsummary.getMeetitle());
            tvCreator.setText("\u53d1\u5e03\u8005\uff1a" + meetsummary.getCreateusername());
            tvCreateTime.setText("\u53d1\u5e03\u65f6\u95f4\uff1a" + meetsummary.getMeedispdate());
            tvJoinTime.setText("\u53c2\u4f1a\u65f6\u95f4\uff1a" + meetsummary.getMeedates());
            tvJoinAddress.setText(meetsummary.getMeeaddress());
            tvJoinPerson.setText(meetsummary.getMeeparticipants());
            tvRevRound.setText("\u7b2c " + meetsummary.getRevround() + " \u8f6e");
            // Renders the meeting content as UTF-8 HTML with no base URL and no history URL.
            wvContent.loadDataWithBaseURL(null, meetsummary.getMeecontent(), "text/html",
                    "utf-8", null);

            // Status values other than 2, 3 and 9 match no case, so the status label, buttons and
            // note keep whatever the layout or an earlier refresh set.
            int status = Integer.valueOf(meetsummary.getMeestatus());
            switch (status) {
                case 2: // 评审中
                    tvStatus.setBackgroundColor(getResources().getColor(R.color.btn_blue));
                    tvStatus.setText("\u8bc4\u5ba1\u4e2d");

                    // Three outcomes while under review. A user who is not a judge sees the note
                    // only. A judge who already reviewed this round also sees the note. A judge
                    // who has not sees the pass/fail buttons. Example: user A is in meetjudges and
                    // has a review with round "2" while the meeting is in round "2", so A gets the
                    // note.
                    if (!haveRevLimit(meetsummary, CloudTrainingApplication.getUser(this).getAccno())) {
                        tvRevFalse.setVisibility(View.GONE);
                        tvRevTrue.setVisibility(View.GONE);
                        lltRevNote.setVisibility(View.VISIBLE);

                        tvRevNote.setText("\u8bc4\u5ba1\u4e2d");
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; without this the icon would have empty
                        // bounds.
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_meet_stu_01);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tvRevNote.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        if (haveRevEd(meetsummary, CloudTrainingApplication.getUser(this).getAccno())) {
                            tvRevFalse.setVisibility(View.GONE);
                            tvRevTrue.setVisibility(View.GONE);
                            lltRevNote.setVisibility(View.VISIBLE);

                            tvRevNote.setText("\u60a8\u5df2\u8bc4\u5ba1\uff0c\u7b49\u5f85\u5176\u4ed6\u4eba");
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_meet_stu_01);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            tvRevNote.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            tvRevFalse.setVisibility(View.VISIBLE);
                            tvRevTrue.setVisibility(View.VISIBLE);
                            lltRevNote.setVisibility(View.GONE);
                        }
                    }
                    break;

                // Passed and failed are final outcomes for this view: the buttons are hidden for
                // every user, whatever their judge status.
                case 3: // 已通过
                    tvStatus.setBackgroundColor(getResources().getColor(R.color.green_price_free));
                    tvStatus.setText("\u5df2\u901a\u8fc7");
                    tvRevFalse.setVisibility(View.GONE);
                    tvRevTrue.setVisibility(View.GONE);
                    lltRevNote.setVisibility(View.VISIBLE);

                    tvRevNote.setText("\u5df2\u901a\u8fc7\u8bc4\u5ba1");
                    Drawable stu03 = getResources().getDrawable(R.drawable.ic_meet_stu_03);
                    stu03.setBounds(0, 0,
                            stu03.getMinimumWidth(), stu03.getMinimumHeight());
                    tvRevNote.setCompoundDrawables(stu03, null, null, null);
                    break;

                case 9: // 不通过
                    tvStatus.setBackgroundColor(getResources().getColor(R.color.red));
                    tvStatus.setText("\u4e0d\u901a\u8fc7");
                    tvRevFalse.setVisibility(View.GONE);
                    tvRevTrue.setVisibility(View.GONE);
                    lltRevNote.setVisibility(View.VISIBLE);

                    tvRevNote.setText("\u8bc4\u5ba1\u4e0d\u901a\u8fc7\uff0c\u7b49\u5f85\u65b0\u4e00\u8f6e");
                    Drawable stu02 = getResources().getDrawable(R.drawable.ic_meet_stu_02);
                    stu02.setBounds(0, 0,
                            stu02.getMinimumWidth(), stu02.getMinimumHeight());
                    tvRevNote.setCompoundDrawables(stu02, null, null, null);
                    break;
            }
        }
    }

    /**
     * Description:判断当前用户在该会议中是否有评审权限
     *
     * @param ms
     * @param accno
     * @return
     */
    private boolean haveRevLimit(Meetsummary ms, String accno) {
        // Returns true only when accno is non-empty, ms is non-null and some judge's accno equals
        // it exactly. A null or empty judge list gives false. Example: judges A and B with accno B
        // gives true; an empty accno gives false.
        boolean have = false;
        if (!TextUtils.isEmpty(accno) && ms != null) {
            if (ms.getMeetjudges() == null || ms.getMeetjudges().size() == 0) {
                return have;
            }
            List<Meetsummary.MeetPerson> judes = ms.getMeetjudges();
            for (Meetsummary.MeetPerson mp : judes) {
                // equals is called on the checked accno, so a judge entry with a null accno simply
                // does not match.
                if (accno.equals(mp.getAccno())) {
                    have = true;
                    break;
                }
            }
        }
        return have;
    }

    /**
     * 判断当前用户在该轮是否已评审
     *
     * @param ms
     * @param accno
     * @return
     */
    private boolean haveRevEd(Meetsummary ms, String accno) {
        // Same scan as haveRevLimit but over review records, also requiring the review's round to
        // equal the meeting's current round. Example: the meeting is in round "3" and the user
        // reviewed only in round "2", so the result is false and the buttons show again.
        boolean have = false;
        if (!TextUtils.isEmpty(accno) && ms != null) {
            if (ms.getMeetreview() == null || ms.getMeetreview().size() == 0) {
                return have;
            }
            List<Meetsummary.MeetReview> mrs = ms.getMeetreview();
            for (Meetsummary.MeetReview mr : mrs) {
                if (accno.equals(mr.getAccno()) &&
                        ms.getRevround().equals(mr.getRevround())) {
                    have = true;
                    break;
                }
            }
        }
        return have;
    }

    /**
     * Description:初始化标题右侧人员列表按钮点击弹出的菜单列表
     */
    private void initMenu() {
        // The popup helper and the two-entry menu list are shared by every open of the title menu.
        menuPopUtils = new MenuPopUtils(this);
        mListMenu = new ArrayList<MenuListItem>();
        MenuListItem menu1 = new MenuListItem();
        menu1.setResId(R.drawable.ic_user_cansee);
        menu1.setName("\u53ef\u89c1\u4eba\u5458");
        mListMenu.add(menu1);

        MenuListItem menu2 = new MenuListItem();
        menu2.setResId(R.drawable.ic_user_jadges);
        menu2.setName("\u8bc4\u5ba1\u4eba\u5458");
        mListMenu.add(menu2);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_title_right:
                if (mListMenu == null) {
                    initMenu();
                }
                // The popup is anchored at the base class's lltTitleRight. Positions other than 0
                // and 1 leave the intent null, so nothing starts.
                menuPopUtils.initPopupWindow(mListMenu,
                        new MenuPopUtils.OnPopItemClick() {

                            @Override
                            public void onPopItemClick(int position) {
                                Intent i2Persons = null;
                                switch (position) {
                                    case 0:
                                        i2Persons = new Intent(
                                                MeetSummaryDetailActivity.this,
                                                MeetSummaryPersonsActivity.class);
                                        i2Persons.putExtra("key_string", "\u53ef\u89c1\u4eba\u5458");
                                        // MeetSummaryPersonsActivity reads this list from
                                        // "key_parcelable_list" and its title from "key_string".
                                        i2Persons.putParcelableArrayListExtra(
                                                "key_parcelable_list",
                                                meetsummary.getVisiblep());
                                        break;

                                    case 1:
                                        i2Persons = new Intent(
                                                MeetSummaryDetailActivity.this,
                                                MeetSummaryPersonsActivity.class);
                                        i2Persons.putExtra("key_string", "\u8bc4\u5ba1\u4eba\u5458");
                                        i2Persons.putParcelableArrayListExtra(
                                                "key_parcelable_list",
                                                meetsummary.getMeetjudges());
                                        break;
                                }
                                if (i2Persons != null) {
                                    startActivity(i2Persons);
                                }
                            }
                        }, lltTitleRight);
                break;

            case R.id.tv_meet_summary_detail_rev_round:
                // The review list screen gets the review records, the current round as an int and
                // the number of judges.
                Intent i2RevList = new Intent(this, MeetReviewListActivity.class);
                i2RevList.putParcelableArrayListExtra("key_content", meetsummary
                        .getMeetreview());
                // Integer.valueOf throws if the round is not numeric; a missing judges list
                // counts as zero judges, as in haveRevLimit.
                i2RevList.putExtra("key_int", Integer.valueOf(meetsummary.getRevround()));
                i2RevList.putExtra("key_int_2", Integer.valueOf(meetsummary
                        .getMeetjudges() == null ? 0 : meetsummary.getMeetjudges().size()));
                startActivity(i2RevList);
                break;

            case R.id.tv_meet_summary_detail_rev_false:
                Intent i2ReviewFail = new Intent(this, MeetReviewFailActivity.class);
                // The fail path collects its reason on another screen; the answer returns through
                // onActivityResult.
                startActivityForResult(i2ReviewFail, REQUEST_CODE_2_REVIEW_FAIL);
                break;

            case R.id.tv_meet_summary_detail_rev_true:
                // Cancelling the dialog sends nothing; only confirm sends the pass request.
                AlertUtil.showConfirmAlerDialog(this, "\u786e\u5b9a\u4f1a\u8bae\u8bc4\u5ba1\u901a\u8fc7\uff1f", "\u786e\u8ba4", "\u53d6\u6d88", true, new AlertUtil.CallBackConfirmAlertDialog() {

                    @Override
                    public void confirm() {
                        // 发送接口
                        startProgressDialog(true);
                        Login mem = CloudTrainingApplication.getUser(MeetSummaryDetailActivity.this);
                        // Sends true with a fixed text argument in the position where the fail
                        // path sends the user's reason; the reply arrives in success as
                        // reviewMeet.
                        RequestService.reviewMeet(MeetSummaryDetailActivity.this,
                                meetsummary.getMeeid(), mem.getAccno(), mem.getMemname(), true,
                                "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
                    }

                    @Override
                    public void canceled() {
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK reply from the fail screen that carries data sends anything; backing out
        // sends no request.
        if (requestCode == REQUEST_CODE_2_REVIEW_FAIL &&
                resultCode == RESULT_OK && data != null) {
            String reason = data.getStringExtra("key_string");
            // An empty reason sends no request, so a fail always carries some text.
            if (!TextUtils.isEmpty(reason)) {
                // 发送接口
                startProgressDialog(true);
                Login mem = CloudTrainingApplication.getUser(MeetSummaryDetailActivity.this);
                RequestService.reviewMeet(MeetSummaryDetailActivity.this,
                        meetsummary.getMeeid(), mem.getAccno(), mem.getMemname(), false,
                        reason);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.taldarel.frame.controller.OnRequestListener#success(com.taldarel .frame.controller.Events, java.lang.Object)
     */
    @Override
    public void success(Events<Enum<?>> enum1, Object obj) {
        // The progress bar is stopped for every success. The dialog is stopped only for the detail
        // reply: after reviewMeet, loadData opens a new dialog, which the following detail reply
        // closes.
        super.stopProgressBar();
        switch ((RequestMethod) enum1.type) {
            case meetsummaryDetail:
                super.stopProgressDialog();
                meetsummary = (Meetsummary) obj;
                refreshPageViews();
                break;

            case reviewMeet:
                // Reloading after a review lets refreshPageViews show the new status and hide the
                // buttons the user just used.
                loadData();
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.taldarel.frame.controller.OnRequestListener#fail(com.taldarel .frame.controller.Events, java.lang.Object)
     */
    @Override
    public void fail(Events<Enum<?>> enum1, Object obj) {
        // Both progress indicators are closed before the base class handles the failure.
        super.stopProgressBar();
        super.stopProgressDialog();
        super.fail(enum1, obj);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps StatService page tracking in step with the activity lifecycle; onResume below does
        // the same.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
