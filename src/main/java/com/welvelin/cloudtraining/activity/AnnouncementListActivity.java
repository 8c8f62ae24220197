/*
 * Shows a paged list of notices, either enterprise notices or group/system notices, chosen by the
 * "key_type" extra. getFirstPage and getNextPage pick one of two RequestService calls by
 * noticeType. Replies come back through success and fail, which fill listEnterprise or
 * listContent, update currentPage and totalPage, and toggle the empty-state and timeline views.
 * The pull-to-refresh list drives paging through onRefresh and onLoadMore. A refresh also starts
 * on resume when the static isEdit flag was set, or when a child screen returns the delete flag.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.AnnouncementListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetNoticelist;
import com.welvelin.cloudtraining.bean.Notice;
import com.welvelin.cloudtraining.bean.NoticeList;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 */
public class AnnouncementListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener ,PListView.PListViewListener,BaseActivity.RefreshLoading{

	/** 公告类型：企业公告、系统通知或小组公告 */
	private int noticeType = 0;
	/**
	 * Page size sent with every list request, for both notice types.
	 */
	public static final int ROWS = 40;

	/** 小组ID */

	private String groupId;

	/** 小组编号 */
	private String groupNum;

	private String accno;

	/**
	 * Both values are overwritten from each successful reply, and getNextPage asks for
	 * currentPage+1 only while totalPage > currentPage. For example, with page 2 of 3 loaded the
	 * next request asks for page 3; after page 3, 3 > 3 is false and load-more just stops.
	 */
	private int currentPage = 1;
	private int totalPage = 0;

	/**
	 * Backing list for group and system notices. The adapter holds this same list, so it is
	 * cleared and appended in place, never reassigned.
	 */
	private List<GetNoticelist.Notice> listContent = new ArrayList<>();
	private AnnouncementListAdapter adapter;

	/** 企业公告关键字 */
	public static final int KEY_ENTERPRICE_NOTICE = 1;

	/** 系统通知 */
	public static final int KEY_SYSTEM_NOTICE = 2;

	/** 小组公告 */
	public static final int KEY_GROUP_NOTICE = 3;

	// 组件
	private PListView plv;
	private ProgressBar progressBar;
	private Button btnNew;
	private View viewLine;
	/**
	 * 无数据提示
	 * */
	private RelativeLayout rltNodata;

	/**
	 * Backing list for enterprise notices, used instead of listContent when noticeType is
	 * KEY_ENTERPRICE_NOTICE.
	 */
	private List<Notice> listEnterprise = new ArrayList<>();

	private String orgid;

	/**
	 * Static flag that AnnouncementNewActivity sets after publishing. onResume consumes it and
	 * resets it, so the refresh runs once.
	 */
	public static boolean isEdit=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_announcement_list, R.drawable.ic_back, "公告", null,
				null, null);
		super.onCreate(savedInstanceState);

		// getIntentValue must come after super.onCreate because it touches lltTitleRight, and
		// before initView because initView reads noticeType to choose the adapter's list.
		getIntentValue();
		initView();
		getFirstPage();
	}

	/**
	 * 下拉刷新
	 */

	private void getFirstPage() {
		// Enterprise notices request page 1 with orgid and accno. Every other type goes through
		// getNoticelist, with the fixed literal string sent in place of an empty accno and for two
		// further arguments.
		if (KEY_ENTERPRICE_NOTICE == noticeType) {// 企业公告
			RequestService.noticelistForMobile(this, orgid, accno, 1, ROWS);
		} else {// 小组公告
			// For group notices this replaces orgid, and for system notices it replaces groupId,
			// with the fixed literal string. The replacement stays in the field for the rest of
			// the activity's life.
			setOrgIdGroupId();
			RequestService.getNoticelist(this,
					TextUtils.isEmpty(accno)
					? "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4"
					: accno,
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					orgid, groupId,
					"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
					1, ROWS);
		}
	}

	private void setOrgIdGroupId(){
		if(KEY_GROUP_NOTICE==noticeType){//是小组公告
			orgid = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
		}else if(KEY_SYSTEM_NOTICE==noticeType){// 不是企业公告 是系统通知
			groupId = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
		}
	}

	/**
	 * 上拉加载
	 */
	private void getNextPage() {
		if (KEY_ENTERPRICE_NOTICE == noticeType) {// 企业公告
			// Load-more fires only when rows are already shown and more pages remain. Otherwise
			// the footer is stopped at once so it does not keep spinning.
			if(listEnterprise!=null&&listEnterprise.size()>0&&totalPage>currentPage)
				RequestService.noticelistForMobile(this, TextUtils.isEmpty(orgid)?"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4":orgid, accno, currentPage+1, ROWS);
			else
				plv.stopLoadMore();
		} else {
			// 小组公告
			setOrgIdGroupId();
			// Besides the page number, the group request sends the id of the last loaded notice.
			if(listContent!=null&&listContent.size()>0&&totalPage>currentPage)
			RequestService.getNoticelist(this, TextUtils.isEmpty(accno)?"3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4":accno, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", orgid, groupId, listContent.get(listContent.size() - 1).getNoticeid(), currentPage+1, ROWS);
			else
				plv.stopLoadMore();

		}
	}


	/**
	 * 接收值
	 */
	private String createAccno;
	private void getIntentValue() {
		// accno and orgid come from the logged-in user. With no user, orgid stays null and a toast
		// is shown, but the first request is still sent.
		if(CloudTrainingApplication.getUser(this)!=null){
			accno =CloudTrainingApplication.getUser(this).getAccno();
		}
		Bundle bundle = getIntent().getExtras();
		// The title-bar right area is hidden when the group number is empty or there are no extras
		// at all.
		if (bundle != null) {
			groupId = bundle.getString("key_group_id");
			groupNum = bundle.getString("key_group_no");
			noticeType = bundle.getInt("key_type");
			if (TextUtils.isEmpty(groupNum) || TextUtils.isEmpty(groupNum)) {
				lltTitleRight.setVisibility(View.GONE);
			}
		} else {
			lltTitleRight.setVisibility(View.GONE);
		}
		// The new-notice button is shown only when this account equals the current user's accno.
		// The same value is passed on to the detail screen.
		createAccno =getIntent().getStringExtra("key_accno");
		if(CloudTrainingApplication.getUser(this)!=null){
			orgid = CloudTrainingApplication.getUser(this).getOrgid();
		}else{
			showToast("找不到机构ID");
		}
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		// The adapter is bound to one of the two lists by type, and the other list stays empty for
		// this screen.
		if (KEY_ENTERPRICE_NOTICE == noticeType) {
			adapter = new AnnouncementListAdapter(this, listEnterprise,KEY_ENTERPRICE_NOTICE);
		} else {// 小组公告
			adapter = new AnnouncementListAdapter(this, listContent);
		}
		viewLine=findViewById(R.id.view_announcement_list_time_line);
		plv = (PListView) findViewById(R.id.plv_announcement_list);
		btnNew = (Button) findViewById(R.id.btn_announcement_new);
		rltNodata = (RelativeLayout) findViewById(R.id.rlt_announcement_no_data);
		progressBar = (ProgressBar) findViewById(R.id.pgb_announcement_list);

		plv.setPListViewListener(this);
		plv.setOnItemClickListener(this);
		btnNew.setOnClickListener(this);
		plv.setAdapter(adapter);
		if (CloudTrainingApplication.getUser(this) != null
				&& CloudTrainingApplication.getUser(this).getAccno().equals(createAccno)) {
			btnNew.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		if (KEY_ENTERPRICE_NOTICE == noticeType) {
			// The position is shifted down by one to index the backing list, so position 1 reads
			// index 0.
			Notice notice=  listEnterprise.get(position-1);
			if(notice!=null){
				intent = new Intent(this, AnnouncementDetailActivity.class);
				intent.putExtra("key_type", KEY_ENTERPRICE_NOTICE);
				intent.putExtra("key_id", notice.getNotid());
				// Request code 0, so a detail screen that returns FLAG_FOR_GROUP_DEL triggers a
				// refresh in onActivityResult.
				startActivityForResult(intent,0);
			}
		} else {// 小组公告
			GetNoticelist.Notice notice=  listContent.get(position-1);
			if(notice!=null){
				intent = new Intent(this, AnnouncementDetailActivity.class);
				intent.putExtra("key_id", notice.getNoticeid());
				intent.putExtra("key_group_id", groupId);
				intent.putExtra("key_accno", createAccno);
				startActivityForResult(intent,0);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isEdit){
			plv.startRefresh();
			isEdit=false;
		}
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object result) {
		// Every reply first hides the empty view and spinner and ends both the refresh and
		// load-more animations, whichever gesture started the request.
		rltNodata.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		plv.stopRefresh();
		plv.stopLoadMore();
		switch ((RequestMethod) enumEvents.type) {
		case getNoticelist:// 小组
			GetNoticelist gnl = (GetNoticelist) result;
			if (gnl != null && gnl.getList() != null) {
				currentPage = gnl.getPage();
				totalPage=gnl.getTotalpage();
				// Page 1 replaces the list and later pages append to it. An empty page 1 shows the
				// no-data view and hides the timeline line.
				if(currentPage==1){
					listContent.clear();
					if(gnl.getList().size()==0){
						rltNodata.setVisibility(View.VISIBLE);
						viewLine.setVisibility(View.GONE);
					}
				}
				plv.setVisibility(View.VISIBLE);
				listContent.addAll(gnl.getList());
				if(listContent!=null&&listContent.size()>0){
					viewLine.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			} else {
				// A null body or null list shows the no-data view but leaves any rows already
				// loaded in place.
				rltNodata.setVisibility(View.VISIBLE);
				viewLine.setVisibility(View.GONE);
			}
			break;
		case noticelistForMobile:
			NoticeList noticeList = (NoticeList) result;
			if (noticeList != null && noticeList.getList()!= null) {
				currentPage = noticeList.getPage();
				totalPage=noticeList.getTotalpage();
				if(currentPage==1){
					listEnterprise.clear();
					if(noticeList.getList().size()==0){
						rltNodata.setVisibility(View.VISIBLE);
						viewLine.setVisibility(View.GONE);
					}
				}
				plv.setVisibility(View.VISIBLE);
				listEnterprise.addAll(noticeList.getList());
				if(listEnterprise!=null&&listEnterprise.size()>0){
					viewLine.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			} else {
				rltNodata.setVisibility(View.VISIBLE);
				viewLine.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object result) {
		super.fail(enumEvents, result);
		progressBar.setVisibility(View.GONE);
		loadingDataNormally();
		switch ((RequestMethod) enumEvents.type) {
		case getNoticelist:
		case noticelistForMobile:
			plv.stopRefresh();
			plv.stopLoadMore();
			// The empty view is shown only if the current type's list has no rows, so earlier
			// results stay visible after a failed refresh.
			if((KEY_ENTERPRICE_NOTICE == noticeType ? listEnterprise : listContent).size()==0){
				rltNodata.setVisibility(View.VISIBLE);
				viewLine.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
		loadingDataNormally();
		getFirstPage();// 下拉刷新

	}

	@Override
	public void onLoadMore() {
		getNextPage();
	}

	@Override
	public void refreshLoading() {
		loadingDataNormally();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Opens the editor with only the group id, using request code 0 like the detail screen.
		case R.id.btn_announcement_new:// 新建公告
			intent = new Intent(this, AnnouncementNewActivity.class);
			intent.putExtra("key_group_id", groupId);
			startActivityForResult(intent,0);
			break;

		default:
			break;
		}
	}

	//小组公告 修改公告返回 刷新列表

	public static final int FLAG_FOR_GROUP_DEL = 1;
	/** 返回结果中标记的key */
	public static final String KEY_GROUP_MEMBERS_FLAG = "key_group_members_flag";
	/** 标记 退出小组 */
	public static final int FLAG_FOR_GROUP_EXIT = 3;

	public static final int FLAG_FOR_GROUP_REFRESH = 4;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode && null != data) {
			// Only FLAG_FOR_GROUP_DEL triggers a refresh. A missing extra reads as 0 and, like any
			// other value, is ignored.
			int flag = data.getIntExtra(KEY_GROUP_MEMBERS_FLAG, 0);
			switch (flag) {
				case FLAG_FOR_GROUP_DEL:// 删除后刷新
					plv.startRefresh();
					break;
			}
		}
	}

}
