/*
 * Lists the pass-through activities page by page, with pull-down to reload and load-more at the
 * end. The next page number comes from the server's reply, not from the request. A tap opens
 * ActPass for that activity with the user's account, gaid and orgid.
 */
package com.welvelin.cloudtraining.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.listener.OnItemClickListener;
import com.bradanix.yrecyclerview.view.YRecyclerView;
import com.taldarel.frame.controller.Events;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.BaseActivity;
import com.welvelin.cloudtraining.adapter.event.ActivityCenterAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GabaseInfo;
import com.welvelin.cloudtraining.bean.GabaseInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心: the pass-through activities, page by page; a tap opens the activity's gates (ActPass).
 */
public class ActivityCenterActivity extends BaseActivity implements OnBothLoadListener, OnItemClickListener {

    /**
     * Rows per request; YRecyclerView is told the same count for its paging.
     */
    private static final int PAGE_ROWS = 10;

    private YRecyclerView yrv;
    private ActivityCenterAdapter adapter;
    private List<GabaseInfo> gabaseInfoList = new ArrayList<>();
    /**
     * Page number of the last successful reply. onLoadMore asks for one more than this, and a
     * failed request leaves it unchanged, so a retry asks for the same page.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.l_activity_center, R.drawable.ic_back, "活动中心", null, null);
        super.onCreate(savedInstanceState);
        yrv = (YRecyclerView) findViewById(R.id.yrvActivityCenter);
        yrv.setLayoutManager(new LinearLayoutManager(this));
        yrv.setPageCount(PAGE_ROWS);
        adapter = new ActivityCenterAdapter(this, gabaseInfoList);
        yrv.setAdapter(adapter);
        yrv.setOnBothLoadListener(this);
        yrv.setOnItemClickListener(this);
        startProgressBar();
        // Same request as a pull-down refresh; the reply sees page 1 and resets the list.
        loadPage(1);
    }

    private void loadPage(int page) {
        RequestService.gabaseinfoList(this, CloudTrainingApplication.getUser(this).getAccno(), page, PAGE_ROWS);
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(currentPage + 1);
    }

    @Override
    public void onItemClick(int position) {
        GabaseInfo gabaseInfo = gabaseInfoList.get(position);
        Intent intent = new Intent(this, ActPass.class);
        intent.putExtra("accno", CloudTrainingApplication.getUser(this).getAccno());
        intent.putExtra("gaid", gabaseInfo.getGaid());
        intent.putExtra("orgid", gabaseInfo.getOrgid());
        startActivity(intent);
    }

    @Override
    public void success(Events<Enum<?>> events, Object obj) {
        if ((RequestMethod) events.type == RequestMethod.gabaseinfoList) {
            stopProgressBar();
            yrv.completeLoading();
            GabaseInfoList page = (GabaseInfoList) obj;
            // The page number is taken from the reply; page 1 means a refresh, which clears the
            // old rows and re-enables load-more before adding.
            currentPage = Integer.parseInt(page.getPage());
            if (currentPage == 1) {
                gabaseInfoList.clear();
                adapter.resetHaveMoreData();
            }
            gabaseInfoList.addAll(page.getList());
            // Example: reply page "3" with totalpage "3" turns load-more off; page "2" of "3"
            // leaves it on.
            if (currentPage >= Integer.parseInt(page.getTotalpage())) {
                yrv.setHaveNoMoreData();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object obj) {
        super.fail(events, obj);
        stopProgressBar();
        // Ends the refresh or load-more animation so the list can be pulled again.
        yrv.completeLoading();
    }
}
