/*
 * Shows the signed-in user's group reminders in a paged pull-to-refresh list and lets the user
 * accept or reject invitations and join requests from it. Every list load goes through
 * getRemindListByType, and its answer arrives in success or fail, which fill or keep the shared
 * listContent that the adapter shows. Page 1 replaces the rows and later pages append to them,
 * with currentPage and totalPage taken from each answer. An accept or reject sends an audit
 * request, and a successful audit refreshes the list from page 1. Opening a reminder's detail and
 * coming back marks that row as seen.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.RemindListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetRemindList;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class RemindListActivity extends BaseActivity implements BaseActivity.RefreshLoading, PListView.PListViewListener{
	/**
	 * Page size sent with every list request.
	 */
	public static final int ROWS = 20;
	private RemindListAdapter adapter;
	private PListView plv;
	private View viewTimeLine;

	/**
	 * Backing list owned by the adapter; it is cleared only when a page-1 answer arrives, so a
	 * failed refresh leaves the old rows in place.
	 */
	private List<GetRemindList.Remind> listContent = new ArrayList<GetRemindList.Remind>();

	/**
	 * Both values are copied from the last successful answer; onLoadMore compares them to decide
	 * whether another page exists.
	 */
	private int currentPage = 1;// 当前页
	private int totalPage = 0;// 总页数


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_remind_list, R.drawable.ic_back, "圈子提醒", null, this);
		super.onCreate(savedInstanceState);
		initView();
		startProgressBar();
		// Requests page 1 right away; the spinner started above is stopped in success or fail.
		loadingData();
		RequestService.getRemindListByType(this, CloudTrainingApplication.getUser(RemindListActivity.this).getAccno(), "clickGroup", "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", 1, ROWS);
	}

	
	private void initView() {
		adapter = new RemindListAdapter(RemindListActivity.this, listContent, new RemindListAdapter.CheckClassDetailCallBack() {

			@Override
			public void checkClassDetail(String pid, GetRemindList.Remind remind) {
				if ("openclass_rmtype".equals(remind.getRmtype())) {
				}
			}
		}, new RemindListAdapter.AgreeCallBack() {

			@Override
			public void agreeInformation(String pid, String invitegid, String inviteaccno, String acceptaid,
					String acceptaccno, String subpid, GetRemindList.Remind remind) {
				// Agree and reject send the same requests and differ only in the final flag (true
				// here, false in rejectInformation). For the first two reminder types the fixed
				// string is sent in place of acceptaid; only group_rmtype passes acceptaid
				// through.
				if ("rmtype_group".equals(remind.getRmtype())) {
					//群成员正常邀请
					startProgressBar();
					RequestService.doGroupInvitationAudit(RemindListActivity.this, remind.getRmid(), invitegid, inviteaccno, "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", acceptaccno, true);
				} else if ("rmtype_member".equals(remind.getRmtype())) {
					//申请进入群的
					
					startProgressBar();
					RequestService.doGroupApplyAudit(RemindListActivity.this, remind.getRmid(), invitegid, inviteaccno, "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", acceptaccno, true);
				} else if ("group_rmtype".equals(remind.getRmtype())) {
					//群邀请进入群的
					
					startProgressBar();
					RequestService.doGroupInvitationAudit(RemindListActivity.this, remind.getRmid(), invitegid, inviteaccno, acceptaid, acceptaccno, true);
				}
			}
		}, new RemindListAdapter.RejectCallBack() {

			@Override
			public void rejectInformation(String pid, String invitegid, String inviteaccno, String acceptaid,
					String acceptaccno, String subpid, GetRemindList.Remind remind) {
				if ("rmtype_group".equals(remind.getRmtype())) {
					startProgressBar();
					RequestService.doGroupInvitationAudit(RemindListActivity.this, remind.getRmid(), invitegid, inviteaccno, "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", acceptaccno, false);
				} else if ("rmtype_member".equals(remind.getRmtype())) {
					startProgressBar();
					RequestService.doGroupApplyAudit(RemindListActivity.this, remind.getRmid(), invitegid, inviteaccno, "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", acceptaccno, false);
				} else if ("group_rmtype".equals(remind.getRmtype())) {
					startProgressBar();
					RequestService.doGroupInvitationAudit(RemindListActivity.this, remind.getRmid(), invitegid, inviteaccno, acceptaid, acceptaccno, false);
				}
			}
		});
		plv = (PListView) findViewById(R.id.plv_remind_list);
		viewTimeLine = findViewById(R.id.view_remind_list_time_line);
		// The listener set here is this activity, so pull-down calls onRefresh and scrolling to
		// the end calls onLoadMore.
		plv.setAdapter(adapter);
		plv.setPListViewListener(this);
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the detail hands back key_id_2 (onActivityResult); position 0 is the list's header
				startActivityForResult(new Intent(RemindListActivity.this, RemindDetailActivity.class)
						.putExtra("key_id", listContent.get(position - 1).getRmid()), 0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		//统计Activity页面信息
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Data is null when the detail screen returns without a result, and nothing changes. Only
		// the first row whose rmid matches is marked seen (issee 0).
		if (data != null) {
			String id = data.getStringExtra("key_id_2");
			if (id != null && listContent != null && adapter != null) {
				for (GetRemindList.Remind gr : listContent) {
					if (id.equals(gr.getRmid())) {
						gr.setIssee(0);
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void success(Events<Enum<?>> event, Object object) {
		switch ((RequestMethod) event.type) {
		case getRemindListByType:
			stopProgressBar();
			loadingDataNormally();
			plv.stopRefresh();
			plv.stopLoadMore();
			GetRemindList grl = (GetRemindList) object;
			if (grl != null && grl.getList() != null) {
				// Example: an answer with page 1 and totalpage 3 clears the list and adds its
				// rows; onLoadMore then asks for page 2 and those rows are appended.
				currentPage = grl.getPage();
				totalPage = grl.getTotalpage();
				if (currentPage == 1)
				{
					listContent.clear();
					// The no-data state is shown only when the first page is empty; an empty later
					// page adds nothing and keeps the rows.
					if (grl.getList().size() == 0) {
						loadingNoData();
					}
				}
				viewTimeLine.setVisibility(View.VISIBLE);
				listContent.addAll(grl.getList());
				adapter.notifyDataSetChanged();
			} else {
				loadingNoData();
			}
			break;
		case doGroupInvitationAudit:
		case doGroupApplyAudit:
			// After an accept or reject succeeds, the list is refreshed so the handled reminder
			// shows its new state.
			plv.startRefresh();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void fail(Events<Enum<?>> event, Object object) {
		// The base handling runs first; then the spinner is stopped for every failed request, not
		// only list loads.
		super.fail(event, object);
		stopProgressBar();
		loadingDataNormally();
		com.taldarel.frame.controller.Error e;
		switch ((RequestMethod) event.type) {
		case getRemindListByType:
			plv.stopRefresh();
			plv.stopLoadMore();
			// The no-data state is shown only when no rows are shown yet. Otherwise the rows
			// already loaded stay.
			if (listContent.isEmpty()) {
				loadingNoData();
			}
			e = (com.taldarel.frame.controller.Error) object;
			AlertUtil.showErrorToast(RemindListActivity.this, e);
			break;

		default:
			break;
		}

	}
	
	@Override
	public void refreshLoading() {
		// Runs the same page-1 request as onCreate, with the spinner shown.
		loadingDataNormally();
		startProgressBar();
		RequestService.getRemindListByType(this, CloudTrainingApplication.getUser(RemindListActivity.this).getAccno(), "clickGroup", "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", 1, ROWS);
	}
	
	
	@Override
	public void onRefresh() {
		// Pull-down reloads from page 1; success then clears the list before adding the new rows.
		RequestService.getRemindListByType(this, CloudTrainingApplication.getUser(RemindListActivity.this).getAccno(), "clickGroup", "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4", 1, ROWS);
	}
	
	@Override
	public void onLoadMore() {
		// A next page is requested only when rows exist and the server reported more pages. For
		// later pages the last row's rmid is sent in place of the fixed string. Otherwise the
		// footer is stopped at once so it does not keep loading.
		if (listContent != null && listContent.size() > 0 && totalPage > currentPage) {
			RequestService.getRemindListByType(this, CloudTrainingApplication.getUser(RemindListActivity.this).getAccno(), "clickGroup", listContent.get(listContent.size() - 1).getRmid(), currentPage+1, ROWS);
		} else {
			plv.stopLoadMore();
		}
	}

}
