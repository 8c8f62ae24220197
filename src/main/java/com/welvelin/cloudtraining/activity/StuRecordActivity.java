/*
 * Shows the current user's study records as a paged list with pull-to-refresh and load-more. The
 * status field lets only one request run at a time. A success first updates mCurrPage through
 * refreshCurrPage and then merges the returned page into listStuRecord through autoSetLoading,
 * while a failure only releases the gate and shows the empty view when nothing is loaded yet.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.StuRecordAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.StudyReclist;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;

public class StuRecordActivity extends BaseActivity implements PListView.PListViewListener {

    private PListView plvStuRecord;
    private View timeLine;

    private ArrayList<StudyReclist.Studyprocess> listStuRecord;
    private StuRecordAdapter adpStuRecord;

    /**
     * Passed unchanged as the three filter arguments of studyReclist.
     */
    private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    
    private static final int ROWS = 40;
    /**
     * Gates onRefresh and onLoadMore, so a pull is ignored while any request is in flight. It is
     * reset to 0 on success or failure of studyReclist.
     */
    private int status = 0;// 0 空闲 1 refresh 2 loadmore
    
    /**
     * Page of the last applied result. It changes only after a successful response, so a failed
     * load-more does not skip a page.
     */
    private Integer mCurrPage = 1;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be added before super.onCreate. The reload callback restarts the pull
        // refresh.
        super.addViews(R.layout.l_stu_record, R.drawable.ic_back, "学习记录", null, new BaseActivity.RefreshLoading() {
			@Override
			public void refreshLoading() {
				plvStuRecord.startRefresh();
			}
		});
        super.onCreate(savedInstanceState);
        
        plvStuRecord = (PListView) findViewById(R.id.plv_stu_record);
        timeLine = findViewById(R.id.view_announcement_list_time_line);
        plvStuRecord.setPListViewListener(StuRecordActivity.this);
        listStuRecord = new ArrayList<>();
        adpStuRecord = new StuRecordAdapter(this, listStuRecord);
        plvStuRecord.setAdapter(adpStuRecord);
        plvStuRecord.startRefresh();
        super.startProgressBar();
    }
    
    private void getStuRecord(int page) {
        RequestService.studyReclist(this, CloudTrainingApplication.getUser(this).getAccno(), IGNORE, IGNORE, IGNORE, page, ROWS);
	}
    
    private void clearStuRecord(){
		listStuRecord.clear();
		adpStuRecord.notifyDataSetChanged();
    }
    
    /** 改变当前页面 */
    public void refreshCurrPage() {
    	// Runs only on success. Refresh clears rows and sets page 1; load-more advances the page,
    	// for example mCurrPage 2, request page 3, success sets it to 3.
    	switch (status) {
		case 1:
			clearStuRecord();
			mCurrPage = 1;
			break;
		case 2:
			mCurrPage++;
			break;
		}
    }

	@Override
	public void onRefresh() {
		super.loadingDataNormally();
		if(status == 0) {
			status = 1;
			// Load-more is disabled while page 1 loads.
			plvStuRecord.setPullLoadEnable(false);
			getStuRecord(1);
		}
	}

	@Override
	public void onLoadMore() {
		if(status == 0) {
			status = 2;
			getStuRecord(mCurrPage + 1);
		}
	}

	@Override
	public void success(Events<Enum<?>> events, Object result) {
		super.stopProgressBar();
		switch ((RequestMethod) events.type) {
		case studyReclist: {
			StudyReclist studyReclist = (StudyReclist) result;
			if(studyReclist != null) {
				refreshCurrPage();
				// Zero or missing total: the no-data view appears only when no rows are already
				// shown, so earlier pages stay visible.
				if(Tools.is0orNull(studyReclist.getTotalrows())) {
					if(listStuRecord.size() <= 0) {
						super.loadingNoData();
					}
				} else {
					super.loadingDataNormally();
					timeLine.setVisibility(View.VISIBLE);
					ArrayList<StudyReclist.Studyprocess> recordTemp = (ArrayList<StudyReclist.Studyprocess>) studyReclist.getList();
					if(recordTemp != null) {
						// The total row count is parsed from the response string and passed, with
						// ROWS and the current page, to autoSetLoading, which merges recordTemp
						// into listStuRecord.
						plvStuRecord.autoSetLoading(ROWS, Integer.parseInt(studyReclist.getTotalrows()), mCurrPage, recordTemp, listStuRecord);
						adpStuRecord.notifyDataSetChanged();
					}
				}
			}
			// Reset even when the result is null, so the list never stays locked.
			status = 0;
            plvStuRecord.onLoadFinish();
			break;
		}
		default:
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object error) {
		super.fail(events, error);
		super.stopProgressBar();
		switch ((RequestMethod) events.type) {
		case studyReclist:
			// Keeps any rows already loaded and shows the empty view only when there are none.
			if(listStuRecord.size() <= 0) {
				super.loadingNoData();
			}
			status = 0;
            plvStuRecord.onLoadFinish();
			break;
		default:
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
