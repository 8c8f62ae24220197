/*
 * The kind radio buttons set mKindIndex, and every change requests page 1 of that kind. success
 * fills listRes only when the reply's arg still matches the chosen kind. The history header
 * reloads from LocalDataManageDB in onResume. showRecInfo records a tapped resource, whether from
 * the list or from the history, and opens the viewer that matches its kind.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ResourceHistoryRecordAdapter;
import com.welvelin.cloudtraining.adapter.ResourceListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.welvelin.cloudtraining.widget.FullyLinearLayoutManager;
import com.taldarel.frame.controller.AsyncRequestFactory;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页_资源: the resources of the chosen kind, the search box, and the history of opened resources.
 * KINDS and KINDS_NAME go together by index; index 0 asks for every kind.
 */
public class HomeResActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 支持的资源类型
	public static final String[] KINDS = {"", "doc", "video", "image"};
	// 支持的资源类型名称
	public static final String[] KINDS_NAME = {"全部", "文库", "视频", "图片"};

	/**
	 * Only the first page of 50 is ever requested.
	 */
	private static final int ROWS = 50;
	/**
	 * This text is sent unchanged as the second argument of every resourceList request.
	 */
	private final static String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";

	/**
	 * This is the index into both KINDS and KINDS_NAME.
	 */
	private int mKindIndex = 0;
	private TextView tvNoData;
	private View vHistory;
	private ArrayList<GetResourceList.Resource> listRes = new ArrayList<>();
	private ResourceListAdapter adpRes;
	private List<GetResourceList.Resource> listHistory = new ArrayList<>();
	private ResourceHistoryRecordAdapter adpHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_home_res, NO_LEFT_BTN, "资源", null, null);
		super.onCreate(savedInstanceState);
		lltTitleLeft.setVisibility(View.GONE);
		findViewById(R.id.tv_home_res_search).setOnClickListener(this);
		tvNoData = (TextView) findViewById(R.id.tv_home_res_no_data);
		RadioGroup rgKinds = (RadioGroup) findViewById(R.id.rg_home_res_kinds);
		for (int i = 0; i < KINDS_NAME.length; i++) {
			RadioButton rb = new RadioButton(this);
			// Radio ids are the index plus 1, and the listener subtracts 1 again, so id 1 maps to
			// KINDS[0], which means all kinds.
			rb.setId(i + 1);
			rb.setText(KINDS_NAME[i]);
			rgKinds.addView(rb);
		}
		// The initial check happens before the listener is set, so it fires no request. The first
		// request is the one at the end of onCreate.
		rgKinds.check(1);
		rgKinds.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mKindIndex = checkedId - 1;
				requestRes();
			}
		});
		ListView lvRes = (ListView) findViewById(R.id.lv_home_res_list);
		// The header is inflated against lvRes without being attached, so it gets list layout
		// params. addHeaderView adds it later.
		vHistory = LayoutInflater.from(this).inflate(R.layout.l_home_res_history, lvRes, false);
		RecyclerView rvHistory = (RecyclerView) vHistory.findViewById(R.id.rv_home_res_history);
		rvHistory.setLayoutManager(new FullyLinearLayoutManager(this));
		adpHistory = new ResourceHistoryRecordAdapter(listHistory, this, new ResourceHistoryRecordAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position, GetResourceList.Resource resource) {
				showRecInfo(resource, listHistory);
			}
		});
		rvHistory.setAdapter(adpHistory);
		vHistory.findViewById(R.id.btn_home_res_history_clear).setOnClickListener(this);
		// A non-selectable header shifts item positions by one. That is why onItemClick uses
		// getItemAtPosition rather than listRes.get.
		lvRes.addHeaderView(vHistory, null, false);
		adpRes = new ResourceListAdapter(this, listRes);
		lvRes.setAdapter(adpRes);
		lvRes.setOnItemClickListener(this);
		requestRes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// History is reloaded on every resume, which picks up records that showRecInfo added
		// before another screen opened.
		listHistory.clear();
		listHistory.addAll(LocalDataManageDB.getInstance().getHistoryRecordList());
		showHistory();
	}

	private void requestRes() {
		RequestService.resourceList(this, KINDS[mKindIndex], IGNORE, "", 1, ROWS);
	}

	private void showHistory() {
		// The whole history block is hidden when there are no records.
		vHistory.findViewById(R.id.rlt_home_res_history).setVisibility(listHistory.isEmpty() ? View.GONE : View.VISIBLE);
		adpHistory.notifyDataSetChanged();
	}

	/**
	 * Opening a resource records it in the history first. Images open with every image of the list
	 * they were picked from, key_id marking the one tapped.
	 */
	private void showRecInfo(GetResourceList.Resource t, List<GetResourceList.Resource> from) {
		// The record is saved before the kind is checked, so a resource of an unknown kind is
		// recorded even though nothing opens.
		LocalDataManageDB.getInstance().insertResourceHistoryRecord(t);
		ArrayList<GetResourceList.Resource> data = new ArrayList<>();
		// Only "video" goes to ResourceShowVideoActivity; every other kind goes to the web viewer.
		Intent intent = new Intent(this, KINDS[2].equals(t.getReskind()) ? ResourceShowVideoActivity.class : ResourceShowByWebActivity.class);
		intent.putExtra("key_resource_has_detail", true);
		if (KINDS[1].equals(t.getReskind())) {
			data.add(t);
			intent.putExtra("key_type_1", 33);
		} else if (KINDS[2].equals(t.getReskind())) {
			data.add(t);
			intent.putExtra("key_type_1", 1);
		} else if (KINDS[3].equals(t.getReskind())) {
			// Images open alongside every image in the list they were tapped in. That list is
			// listHistory for a history tap and listRes for a list tap.
			for (GetResourceList.Resource r : from) {
				if (KINDS[3].equals(r.getReskind())) {
					data.add(r);
				}
			}
			intent.putExtra("key_type_1", 17);
			intent.putExtra("key_id", t.getFileid());
		} else {
			return;
		}
		intent.putExtra("key_resource_list", data);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_home_res_search: {
				Intent intent = new Intent(this, SearchResActivity.class);
				// Here key_type_1 carries the kind's display name, while in showRecInfo it carries
				// an int.
				intent.putExtra("key_type", KINDS[mKindIndex]);
				intent.putExtra("key_type_1", KINDS_NAME[mKindIndex]);
				intent.putExtra("key_search_key", "");
				startActivity(intent);
				break;
			}
			case R.id.btn_home_res_history_clear:
				// The in-memory list is cleared only when the database reports that rows were
				// removed.
				if (LocalDataManageDB.getInstance().cleanHistoryRecord() > 0) {
					listHistory.clear();
					showHistory();
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition accounts for the header row.
		GetResourceList.Resource t = (GetResourceList.Resource) parent.getItemAtPosition(position);
		if (t != null) {
			showRecInfo(t, listRes);
		}
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object data) {
		switch ((RequestMethod) enumEvents.type) {
			case resourceList: {
				AsyncRequestFactory.AsyncRequestResult asr = (AsyncRequestFactory.AsyncRequestResult) data;
				// A late reply for a kind no longer chosen is dropped.
				if (asr == null || !KINDS[mKindIndex].equals(asr.arg)) {
					break;
				}
				// Whatever the reply holds, the old list is cleared. A missing list then shows the
				// no-data text.
				GetResourceList res = (GetResourceList) asr.obj;
				listRes.clear();
				if (res != null && res.getList() != null) {
					listRes.addAll(res.getList());
				}
				adpRes.notifyDataSetChanged();
				// The no-data text shows exactly when listRes is empty.
				tvNoData.setVisibility(listRes.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			}
		}
	}
}
