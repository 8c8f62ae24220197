/*
 * Shows the user's study statistics as a paged list, 30 rows per page, and opens course detail
 * from a row. Paging follows one pattern: status allows a single request at a time, and success
 * updates mCurrPage before merging the rows. A row click first asks the server whether the course
 * was deleted, and the answer arrives later in success, keyed by the saved clickItemId. The
 * title-bar button opens StuRecordActivity for a logged-in user.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.StuStatisticsAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.IsDelete;
import com.welvelin.cloudtraining.bean.StuStatistics;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;

public class StuStatisticsActivity extends BaseActivity implements PListView.PListViewListener, AdapterView.OnItemClickListener, OnRequestListener, View.OnClickListener{
	
	private PListView listView;
	private StuStatisticsAdapter adapter;
	private ArrayList<StuStatistics.StuStatistic> list;
	
	/**
	 * Gate shared by onRefresh and onLoadMore. Only the stuStatistics success and fail branches
	 * reset it to 0.
	 */
	private int status = 0;// 0 空闲 1 refresh 2 loadmore
	
	private static final int ROWS = 30;
	
	private Integer mCurrPage = 1;
	/**
	 * Holds the clicked course id, because the getCourseIsDelete response arrives without it. A
	 * second click before the reply overwrites it.
	 */
	private String clickItemId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// "查看明细" is the title-bar button handled by onClick. The reload callback resets the
		// loading view before refreshing.
		super.addViews(R.layout.l_stu_statistics, R.drawable.ic_back, "学习统计", "查看明细", this, new BaseActivity.RefreshLoading() {
			@Override
			public void refreshLoading() {
				loadingDataNormally();
				listView.startRefresh();
			}
		});
		super.onCreate(savedInstanceState);
		list = new ArrayList<>();
		adapter = new StuStatisticsAdapter(this, list);
		listView = (PListView) findViewById(R.id.plv_stu_statistics);
		listView.setPListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The first refresh is posted 100 ms after creation rather than started inline.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.startRefresh();
			}
		}, 100);
	}
	
	private void loadStatistics(int page){
		RequestService.studyStatistics(this, CloudTrainingApplication.getUser(this).getAccno(), page, ROWS);
	}
	
	private void clearData(){
		list.clear();
		adapter.notifyDataSetChanged();
	}
	
	/** 改变当前页面 */
    public void refreshCurrPage() {
    	// Called only on success. Refresh clears rows and resets to page 1; load-more advances one
    	// page, so a failed load-more is retried for the same page.
    	switch (status) {
		case 1:
			clearData();
			mCurrPage = 1;
			break;
		case 2:
			mCurrPage++;
			break;
		}
    }
	
	@Override
	public void onRefresh() {
		if(status == 0) {
			status = 1;
			// Load-more stays disabled while page 1 is being fetched.
			listView.setPullLoadEnable(false);
			loadStatistics(1);
		}
	}
	
	@Override
	public void onLoadMore() {
		if(status == 0) {
			status = 2;
			loadStatistics(mCurrPage + 1);
		}
	}
	
	@Override
	public void success(Events<Enum<?>> events, Object result) {
		super.stopProgressBar();
		switch ((RequestMethod) events.type) {
		case stuStatistics:
			StuStatistics data = (StuStatistics) result;
			if(data != null) {
				refreshCurrPage();
				// A zero or missing total shows no data only when the list is empty, so rows
				// already on screen are kept.
				if(Tools.is0orNull(data.getTotalrows())) {
					if(list.size() <= 0) {
						super.loadingNoData();
					}
				} else {
					super.loadingDataNormally();
					ArrayList<StuStatistics.StuStatistic> listTemp = (ArrayList<StuStatistics.StuStatistic>) data.getList();
					if(listTemp != null) {
						// Hands the parsed total, ROWS and the current page to autoSetLoading
						// together with the new rows and the shown list.
						listView.autoSetLoading(ROWS, Integer.parseInt(data.getTotalrows()), mCurrPage, listTemp, list);
						adapter.notifyDataSetChanged();
					}
				}
			}
			// Reset even for a null result, so paging can continue.
			status = 0;
			listView.onLoadFinish();
			break;
		case getCourseIsDelete:
			IsDelete isDelete = (IsDelete) result;
		    // Only an isdelete value of "0" opens CourseDetailActivity with the saved id; any
		    // other value shows the deleted-course toast.
		    if(isDelete.getIsdelete().equals("0")){//课程未被删除就进入详情
	    		Intent intent = new Intent(StuStatisticsActivity.this, CourseDetailActivity.class);
	    		intent.putExtra("key_course_id", clickItemId);
	    		startActivity(intent);
		    }else{
		    	showToast("课程已经被删除，无法播放！");
		    }
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object error) {
		super.fail(events, error);
		switch ((RequestMethod) events.type) {
		// A failed getCourseIsDelete gets only the base handling, and clickItemId keeps its value.
		case stuStatistics:
			if(list.size() <= 0) {
				super.loadingNoData();
			}
			status = 0;
			listView.onLoadFinish();
			break;
		}
	}

	@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getAdapter().getItem(position);
		    // Rows that are not StuStatistic items, or have an empty course id, are ignored and
		    // send no request.
		    if(item != null && item instanceof StuStatistics.StuStatistic) {
		    	StuStatistics.StuStatistic ss = (StuStatistics.StuStatistic) item;
		    	if( !TextUtils.isEmpty(ss.getCourseid()) ){
		    		clickItemId = ss.getCourseid();
		    		//判断课程是否已经被删除
		    		RequestService.getCourseIsDelete(this, clickItemId, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
		    	}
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

	@Override
	public void onClick(View v) {
		// 已登录则查看学习记录明细
		if(Tools.loginEd(this, true)) {
			startActivity(new Intent(this, StuRecordActivity.class));
		}
	}
}
