/*
 * Pages the current user's ThreadListApp entries into a PListView, 20 rows per request. The first
 * load, the retry in refreshLoading and pull-to-refresh all ask for page 1, and load-more asks for
 * the next page. A page-1 reply replaces the list and later pages are appended. Tapping a row
 * opens MainLineShowsActivity with that thread's id.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MainLineListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.ThreadListApp;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class MainLineListActivity extends BaseActivity implements BaseActivity.RefreshLoading,
		AdapterView.OnItemClickListener, PListView.PListViewListener {
	private static final int ROWS = 20;
	/**
	 * Both page counters are taken from each reply, not counted up locally.
	 */
	private int currentPage = 1;
	private int totalPage = 0;
	private List<ThreadListApp.ThreadApp> listMainLine = new ArrayList<ThreadListApp.ThreadApp>();
	private MainLineListAdapter adapter;


	private PListView plv;

	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_main_line_list,R.drawable.ic_back,"主线列表",null,this);
		super.onCreate(savedInstanceState);
		initView();
		startProgressBar();
		RequestService.threadListApp(this, CloudTrainingApplication.getUser(this).getAccno(), 1, ROWS);
	}

	private void initView() {
		plv = (PListView)findViewById(R.id.plv_main_line_list);
		plv.setOnItemClickListener(this);
		adapter = new MainLineListAdapter(this, listMainLine);
		plv.setPListViewListener(this);
		plv.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//百度统计
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//百度统计
		StatService.onPause(this);
	}


	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {

		case threadListApp: {
			stopProgressBar();
			plv.stopLoadMore();
			plv.stopRefresh();
			ThreadListApp threadListApp = (ThreadListApp) data;

			if(threadListApp != null && threadListApp.getList() != null) {
				currentPage = threadListApp.getPage();
				totalPage = threadListApp.getTotalpage();

				// Clearing on page 1 makes a refresh replace the list. An empty first page shows
				// the no-data state, and the adapter is still told to redraw the now-empty list.
				if (currentPage == 1) {
					listMainLine.clear();
					if(threadListApp.getList().size() == 0){
						loadingNoData();
					}
				}
				listMainLine.addAll(threadListApp.getList());

				adapter.notifyDataSetChanged();
			}else{
				loadingNoData();
			}
		}
		}
	}

	@Override
	public void fail(final Events<Enum<?>> events, Object data) {
		super.fail(events, data);
		switch ((RequestMethod) events.type) {
		case threadListApp:
			// Stops the spinner and both list indicators so none stays running, then shows the
			// no-data state.
			stopProgressBar();
			plv.stopLoadMore();
			plv.stopRefresh();
			loadingNoData();
			break;
		}
	}

	@Override
	public void refreshLoading() {
		// Resets the screen from its no-data state and shows the spinner before asking for page 1
		// again.
		loadingDataNormally();
		startProgressBar();
		RequestService.threadListApp(this, CloudTrainingApplication.getUser(
				this).getAccno(),1, ROWS);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Position 0 never opens anything; position n maps to list index n-1, so tapping position
		// 1 opens the first entry.
		if (listMainLine != null && position > 0 && listMainLine.get(position - 1) != null) {
			ThreadListApp.ThreadApp ta = listMainLine.get(position - 1);
			Intent intent = new Intent(this, MainLineShowsActivity.class);
			intent.putExtra("key_id", ta.getThreadinfoid());
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// No progress bar here; the callbacks stop the list's own refresh indicator.
		RequestService.threadListApp(this, CloudTrainingApplication.getUser(
				this).getAccno(),1, ROWS);
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page only while the server reports more. For example, currentPage 2
		// and totalPage 3 request page 3. Once currentPage reaches totalPage, or the list is
		// empty, the footer is just stopped.
		if(listMainLine.size() > 0 && totalPage > currentPage){
			RequestService.threadListApp(this, CloudTrainingApplication.getUser(
					this).getAccno(),currentPage + 1, ROWS);
		}else{
			plv.stopLoadMore();
		}
	}
}
