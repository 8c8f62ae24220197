/*
 * Shows meeting summaries in two tabs, one for the "processing" status and one for "completed".
 * Each tab has its own PListView, adapter, backing list, busy flag and page counter.
 * Pull-to-refresh and load-more set the tab's flag and send queryMeetsummary with that tab's
 * status. success and fail then use the status echoed in asr.arg to find the tab, update its page
 * and list, and clear its flag. Tapping a summary opens MeetSummaryDetailActivity with its meeting
 * id.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MeetSummaryAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Meetsummary;
import com.welvelin.cloudtraining.bean.QueryMeetsummary;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.AsyncRequestFactory;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;

/**
 * class info：会议纪要列表界面
 */
public class MeetSummaryActivity extends BaseActivity implements View.OnClickListener, OnRequestListener, AdapterView.OnItemClickListener {

    /**
     * These strings are sent as the query's status. success and fail also compare them with
     * asr.arg to decide which tab a response belongs to.
     */
    private final String STATUS_PROCESSING   = "processing";
    private final String STATUS_COMPLETED    = "completed";
    /**
     * Page size, sent with every request and also given to autoSetLoading.
     */
    private final int    ROWS                = 30;

    private TextView                        mTvTab1, mTvTab2;
    private ImageView                       mIvTab1, mIvTab2;
    private PListView                       mPlvTab1, mPlvTab2;
    private MeetSummaryAdapter              mAdapterTab1, mAdapterTab2;
    private ArrayList<Meetsummary>          mListTab1, mListTab2;
    /**
     * Busy flag per tab. A refresh or load-more is ignored while the flag is non-zero, so a tab
     * has only one request pending. The flag is cleared in both success and fail.
     */
    private int                             mStatusTab1 = 0, mStatusTab2 = 0;//0：空闲，1：刷新，2：加载
    /**
     * Number of the last page merged into the tab's list. Load-more asks for this plus one.
     */
    private int                             mCurrPageTab1 = 1, mCurrPageTab2 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.addViews(R.layout.l_meet_summary, R.drawable.ic_back, "会议纪要", null, null);
        super.onCreate(savedInstanceState);

        initViewAndListeners();
        switchTab(1);
    }

    private void initViewAndListeners() {
        mTvTab1   = (TextView) findViewById(R.id.tv_meet_summary_tab1);
        mTvTab2   = (TextView) findViewById(R.id.tv_meet_summary_tab2);
        mIvTab1   = (ImageView) findViewById(R.id.iv_meet_summary_tab1);
        mIvTab2   = (ImageView) findViewById(R.id.iv_meet_summary_tab2);

        mPlvTab1    = (PListView) findViewById(R.id.plv_meet_summary_tab1);
        mPlvTab2    = (PListView) findViewById(R.id.plv_meet_summary_tab2);
        mListTab1   = new ArrayList<>();
        mListTab2   = new ArrayList<>();
        mAdapterTab1 = new MeetSummaryAdapter(this, mListTab1);
        mAdapterTab2 = new MeetSummaryAdapter(this, mListTab2);
        mPlvTab1.setAdapter(mAdapterTab1);
        mPlvTab2.setAdapter(mAdapterTab2);

        mPlvTab1.setOnItemClickListener(this);
        mPlvTab2.setOnItemClickListener(this);
        mPlvTab1.setPListViewListener(new PListView.PListViewListener() {
            @Override
            public void onRefresh() {
                if (mStatusTab1 == 0) {
                    mStatusTab1 = 1;
                    // Pull-to-load is switched off for the tab while its refresh runs.
                    mPlvTab1.setPullLoadEnable(false);
                    queryMeetSummary(STATUS_PROCESSING, 1);
                }
            }

            @Override
            public void onLoadMore() {
                if (mStatusTab1 == 0) {
                    mStatusTab1 = 2;
                    // The counter is not advanced here, only in success. A failed load-more
                    // therefore asks for the same page again next time.
                    queryMeetSummary(STATUS_PROCESSING, mCurrPageTab1 + 1);
                }
            }
        });
        mPlvTab2.setPListViewListener(new PListView.PListViewListener() {
            @Override
            public void onRefresh() {
                if (mStatusTab2 == 0) {
                    mStatusTab2 = 1;
                    mPlvTab2.setPullLoadEnable(false);
                    queryMeetSummary(STATUS_COMPLETED, 1);
                }
            }

            @Override
            public void onLoadMore() {
                if (mStatusTab2 == 0) {
                    mStatusTab2 = 2;
                    queryMeetSummary(STATUS_COMPLETED, mCurrPageTab2 + 1);
                }
            }
        });
    }

    /**
     * Highlights the chosen tab's label and indicator and shows only its list. colorS is used for
     * the chosen tab's text and colorUnS for the other.
     */
    private void switchTab(int tab) {
        int colorS      = 0xFFFF9123;
        int colorUnS    = 0xFF333333;

        if (tab == 1) {
            mTvTab1.setTextColor(ColorStateList.valueOf(colorS));
            mTvTab2.setTextColor(ColorStateList.valueOf(colorUnS));
            mIvTab1.setVisibility(View.VISIBLE);
            mIvTab2.setVisibility(View.INVISIBLE);
            mPlvTab1.setVisibility(View.VISIBLE);
            mPlvTab2.setVisibility(View.GONE);

            // An automatic refresh runs only when the tab's list is empty, so returning to a
            // filled tab keeps its items. The refresh is posted with a 100 ms delay instead of
            // running inline.
            if (mListTab1.size() <= 0)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlvTab1.startRefresh();
                    }
                }, 100);
        } else {
            mTvTab1.setTextColor(ColorStateList.valueOf(colorUnS));
            mTvTab2.setTextColor(ColorStateList.valueOf(colorS));
            mIvTab1.setVisibility(View.INVISIBLE);
            mIvTab2.setVisibility(View.VISIBLE);
            mPlvTab1.setVisibility(View.GONE);
            mPlvTab2.setVisibility(View.VISIBLE);

            if (mListTab2.size() <= 0)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlvTab2.startRefresh();
                    }
                }, 100);
        }
    }

    private void queryMeetSummary(String status, int page) {
        // Every query is made for the account number of the user held by the application.
        RequestService.queryMeetsummary(this, CloudTrainingApplication.getUser(this).getAccno(), status, page, ROWS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_meet_summary_tab1:
                switchTab(1);
                break;
            case R.id.tv_meet_summary_tab2:
                switchTab(2);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions whose item is not a Meetsummary are ignored.
        if (parent.getAdapter().getItem(position) instanceof Meetsummary) {
            Meetsummary t = (Meetsummary) parent.getAdapter().getItem(position);
            Intent i2Detail = new Intent(this, MeetSummaryDetailActivity.class);
            i2Detail.putExtra("key_id", t.getMeeid());
            startActivity(i2Detail);
        }
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object o) {
        switch ((RequestMethod) enumEvents.type) {
            case queryMeetsummary:
                AsyncRequestFactory.AsyncRequestResult asr = (AsyncRequestFactory.AsyncRequestResult) o;
                QueryMeetsummary temp = (QueryMeetsummary) asr.obj;
                // The echoed status picks the tab. A response with neither status changes nothing.
                if (STATUS_PROCESSING.equals(asr.arg)) {
                    //process data
                    if (temp != null) {
                        // Mode 1 (refresh) empties the list and resets the page to 1. Mode 2
                        // (load-more) advances the page. For example, a refresh followed by two
                        // load-mores leaves mCurrPageTab1 at 3. Mode 0 changes neither.
                        switch (mStatusTab1) {
                            case 1:
                                mListTab1.clear();
                                mAdapterTab1.notifyDataSetChanged();
                                mCurrPageTab1 = 1;
                                break;
                            case 2:
                                mCurrPageTab1++;
                                break;
                        }
                        // When totalrows is zero or null, the items already shown are kept. The
                        // toast appears only if the list is empty.
                        if (!Tools.is0orNull(temp.getTotalrows())) {
                            ArrayList<Meetsummary> summaryTemp = (ArrayList<Meetsummary>) temp.getList();
                            if (summaryTemp != null) {
                                // New items reach mListTab1, the adapter's list, only through
                                // autoSetLoading, which receives the page size, total rows,
                                // current page, the new page and the target list. The adapter is
                                // notified afterwards.
                                mPlvTab1.autoSetLoading(ROWS, Integer.parseInt(temp.getTotalrows()), mCurrPageTab1, summaryTemp, mListTab1);
                                mAdapterTab1.notifyDataSetChanged();
                            }
                        } else if (mListTab1.size() <= 0)
                            showToast("没有相应数据");
                    }
                    //reset status
                    mStatusTab1 = 0;
                    // The flag is cleared and the list's loading state ended even when temp is
                    // null, so the tab can be pulled again.
                    mPlvTab1.onLoadFinish(); //load finish and reset footView
                } else if (STATUS_COMPLETED.equals(asr.arg)) {
                    //process data
                    if (temp != null) {
                        // Same steps as the processing tab, applied to the completed tab's list,
                        // page and flag.
                        switch (mStatusTab2) {
                            case 1:
                                mListTab2.clear();
                                mAdapterTab2.notifyDataSetChanged();
                                mCurrPageTab2 = 1;
                                break;
                            case 2:
                                mCurrPageTab2++;
                                break;
                        }
                        if (!Tools.is0orNull(temp.getTotalrows())) {
                            ArrayList<Meetsummary> summaryTemp = (ArrayList<Meetsummary>) temp.getList();
                            if (summaryTemp != null) {
                                mPlvTab2.autoSetLoading(ROWS, Integer.parseInt(temp.getTotalrows()), mCurrPageTab2, summaryTemp, mListTab2);
                                mAdapterTab2.notifyDataSetChanged();
                            }
                        } else if (mListTab2.size() <= 0)
                            showToast("没有相应数据");
                    }
                    //reset status
                    mStatusTab2 = 0;
                    mPlvTab2.onLoadFinish(); //load finish and reset footView
                }
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object o) {
        // The error goes to BaseActivity.fail. The tab's list and page stay as they were, and only
        // its flag and loading state are reset, so the user can retry.
        AsyncRequestFactory.AsyncRequestResult asr = (AsyncRequestFactory.AsyncRequestResult) o;
        super.fail(enumEvents, asr.error);

        switch ((RequestMethod) enumEvents.type) {
            case queryMeetsummary:
                if (STATUS_PROCESSING.equals(asr.arg)) {
                    mStatusTab1 = 0;
                    mPlvTab1.onLoadFinish();
                } else if (STATUS_COMPLETED.equals(asr.arg)) {
                    mStatusTab2 = 0;
                    mPlvTab2.onLoadFinish();
                }
                break;
        }
    }

    /**
     * StatService pause and resume are paired so the stats SDK can time this page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
