/*
 * Shows a paged list of reminders of one type, which comes with its title in the launching intent,
 * and opens whatever a tapped row points at. Every list request goes through RequestService with
 * this activity as the callback. success receives a page, replaces the rows when it is page 1 and
 * appends them otherwise. Both success and fail stop the list's refresh and load-more indicators.
 * Tapping a course or exam first asks the server whether it still exists, and keeps its id in
 * clickItemId so the reply can open the detail screen.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MessageListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetRemindList;
import com.welvelin.cloudtraining.bean.IsDelete;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;
import com.taldarel.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements
		BaseActivity.RefreshLoading, PListView.PListViewListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	private PListView pListView;
	/**
	 * Page number last reported by the server, not the one requested; onLoadMore asks for
	 * currentPage + 1.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent with every list request.
	 */
	public static final int ROWS = 20;
	private MessageListAdapter messageListAdapter;
	private List<GetRemindList.Remind> listDatas = new ArrayList<GetRemindList.Remind>();
	/**
	 * Page count from the last response; while it is 0, before any reply, onLoadMore never
	 * requests more.
	 */
	private int totalPage = 0;

	/**
	 * Compared against the "type" extra in onItemClick to choose what a tap opens.
	 */
	private static final String ORG_NOTICE = "org_notice";
	private static final String CUS_REFTYPE = "cus_reftype";
	private static final String CLICKGROUP = "clickGroup";
	private static final String REFEXAM = "refexam";

	private String messageType;
	/**
	 * addViews in onCreate receives this default; initData then replaces it with the "title"
	 * extra, which initView applies through setTitle.
	 */
	private String title = "消息列表";
	/**
	 * The refparm of the last tapped course or exam, read back when its is-deleted check replies;
	 * a second tap before that reply overwrites it.
	 */
	private String clickItemId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/** 必须最先调用父类同名方法 **/
		super.addViews(R.layout.l_message_list, R.drawable.ic_back, title, null,
				null);
		super.onCreate(savedInstanceState);
		// initData must run first because it reads the title that initView applies.
		initData();
		initView();
	}

	private void initData() {
		messageType = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		startProgressBar();
		String accno = CloudTrainingApplication.getUser(
				this).getAccno();
		// First load asks for page 1 with ROWS rows; the reply arrives in success under
		// getRemindListByType.
		RequestService.getRemindListByType(this, accno, messageType,
				"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", 1, ROWS);
	}

	private void initView() {
		// The adapter wraps listDatas itself, so success edits that list in place and only calls
		// notifyDataSetChanged.
		messageListAdapter = new MessageListAdapter(this, listDatas);
		setTitle(title);
		pListView = (PListView) findViewById(R.id.plv_message_list_listView);
		pListView.setAdapter(messageListAdapter);
		pListView.setPListViewListener(this);
		pListView.setOnItemClickListener(this);
		pListView.setOnItemLongClickListener(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void success(Events<Enum<?>> enumEvents, Object data) {
		stopProgressBar();
		// The request type tells which call answered; each case casts data to that call's bean.
		switch ((RequestMethod) enumEvents.type) {
		case getRemindListByType:
			loadingDataNormally();
			pListView.stopRefresh();
			pListView.stopLoadMore();
			GetRemindList grl = (GetRemindList) data;
			if (grl != null && grl.getList() != null) {
				// Example: a load-more from page 2 gets page 3 of 5 back, so currentPage becomes 3
				// and loading may continue until currentPage reaches 5.
				currentPage = grl.getPage();
				totalPage = grl.getTotalpage();
				// Page 1 means a first load or refresh, so old rows are dropped; an empty page 1
				// shows the empty state and then adds nothing.
				if (currentPage == 1) {
					listDatas.clear();
					if(grl.getList().size() == 0) {
						loadingNoData();
					}
				}
				listDatas.addAll(grl.getList());
				messageListAdapter.notifyDataSetChanged();
			} else {
				// A null response or list shows the empty state but leaves the rows already in
				// listDatas.
				loadingNoData();
			}
			break;
		case getCourseIsDelete:
			IsDelete isDelete = (IsDelete) data;
			// "0" means the course still exists; only then is its detail opened with the stored
			// id.
			if (isDelete.getIsdelete().equals("0")) {
				Intent i = new Intent();
		        i.setClass(this, CourseDetailActivity.class);
		        i.putExtra("key_course_id", clickItemId);
		        startActivity(i);
			} else {
				showToast("课程已经被删除，无法播放！");
			}
			break;
		case getExamIsdelete:
			IsDelete isDelete1 = (IsDelete) data;
			// Same check for an exam: "0" opens the exam detail with the stored id.
			if (isDelete1.getIsdelete().equals("0")) {
				Intent i = new Intent();
		        i.setClass(this, ExamDetailActivity.class);
		        i.putExtra("key_id", clickItemId);
				startActivity(i);
			} else {
				showToast("考试已经被删除，无法开考！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object data) {
		// The base class's failure handling runs before the progress bar and normal loading state
		// are restored.
		super.fail(enumEvents, data);
		stopProgressBar();
		loadingDataNormally();
		switch ((RequestMethod) enumEvents.type) {
		case getRemindListByType:
			pListView.stopRefresh();
			pListView.stopLoadMore();
			// Shows the empty state only when no rows are shown yet; a failed load-more keeps the
			// rows already shown.
			if (listDatas.isEmpty()) {
				loadingNoData();
			}
			AlertUtil.showErrorToast(this, (com.taldarel.frame.controller.Error) data);
			break;
		default:
			break;
		}
	}

	/**
	 * Retry hook from BaseActivity; it repeats the first-page request with the progress bar shown.
	 */
	@Override
	public void refreshLoading() {
		/** 重新加载 **/
		loadingDataNormally();
		startProgressBar();
		String accno = CloudTrainingApplication.getUser(
				this).getAccno();
		RequestService.getRemindListByType(this, accno, messageType,
				"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", 1, ROWS);
	}

	/**
	 * Pull-to-refresh reloads page 1 without the progress bar; the list's own indicator is stopped
	 * in success or fail.
	 */
	@Override
	public void onRefresh() {
		String accno = CloudTrainingApplication.getUser(
				this).getAccno();
		RequestService.getRemindListByType(this, accno, messageType,
				"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", 1, ROWS);
	}

	@Override
	public void onLoadMore() {
		// Example: with currentPage 2 and totalPage 2 no request is made, and the footer indicator
		// is stopped at once instead of spinning.
		if (listDatas != null && listDatas.size() > 0
				&& totalPage > currentPage) {
			String accno = CloudTrainingApplication
					.getUser(this).getAccno();
			// Sends the rmid of the last row shown along with the next page number.
			RequestService.getRemindListByType(this, accno, messageType,
					listDatas.get(listDatas.size() - 1).getRmid(),
					currentPage + 1, ROWS);
		} else {
			pListView.stopLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of listDatas, so position 1 maps to the first reminder.
		GetRemindList.Remind remind = listDatas.get(position - 1);
		Intent i = new Intent();
		// Notices open directly; courses and exams wait for the is-deleted reply in success before
		// opening.
		if (messageType.equals(ORG_NOTICE)) {
			i.setClass(this, AnnouncementDetailActivity.class);
	        i.putExtra("key_type", 1);
	        i.putExtra("key_id", remind.getRefparm());
	        startActivity(i);
		} else if (messageType.equals(CUS_REFTYPE)) {
			startProgressBar();
			clickItemId = remind.getRefparm();
			 //检测课程是否被删除
			RequestService.getCourseIsDelete(this,clickItemId,"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
		} else if (messageType.equals(REFEXAM)) {
			startProgressBar();
			clickItemId = remind.getRefparm();
			RequestService.getExamIsdelete(this, clickItemId,"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
		} else if (messageType.equals(CLICKGROUP)) {

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so onItemClick is not also fired.
		AlertUtil.showConfirmAlerDialog(this, "确定删除？","确定","取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
			@Override
			public void confirm() {
				Logger.e("删除", "删除");
			}

			@Override
			public void canceled() {

			}
		});
		return true;
	}
}
