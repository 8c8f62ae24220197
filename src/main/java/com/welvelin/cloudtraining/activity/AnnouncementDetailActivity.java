/*
 * Shows one announcement's title, sender, date, attachment flag and HTML body. The data comes from
 * one of two services, chosen by the enterprise type in the intent. Intent fields feed
 * getNoticeDetail, and the replies come back through success or fail, which fill the views or stop
 * the loading indicators. Only the getNoticeDetail reply compares the current user's account with
 * the creator account from the intent. On a match it reveals the right title button, whose popup
 * opens the editor or confirms deletion. A successful delete returns RESULT_OK to the caller.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetNoticeDetail;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.bean.MenuListItem;
import com.welvelin.cloudtraining.bean.NoticeDetail;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.MenuPopUtils;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告详情<br/>
 */
public class AnnouncementDetailActivity extends BaseActivity implements BaseActivity.RefreshLoading{
	
	private TextView tvTitle;
	private TextView tvSender;
	private TextView tvDate;
	private TextView tvAttachment;
	private WebView wv;
	
	private String noticeId;
	private String gpid;
	private String createAccno;
	private int enterpriseType;
	private GetNoticeDetail detail;
	private MenuPopUtils menuPopUtils;
	private List<MenuListItem> menuList;
	
	/**
	 * Icon list for the right title slot, handed to addViews. The slot stays hidden until the
	 * creator check in success passes.
	 */
	private int[] rect ={R.drawable.ic_menu};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_announcement_detail, R.drawable.ic_back, "公告详细",rect, null);
		super.onCreate(savedInstanceState);
		// Registers this activity in the application's shared actsNeedToFinish list.
		CloudTrainingApplication.actsNeedToFinish.add(this);
		initIntentValue();
		initView();
		// Hidden from the start, so users who did not create the notice never see the edit and
		// delete menu.
		lltTitleRight.setVisibility(View.GONE);
		getNoticeDetail();
	}
	private void initMenu(){
		menuPopUtils = new MenuPopUtils(this);
		// The list order fixes the popup positions handled in success: index 0 is edit and index 1
		// is delete.
		menuList = new ArrayList<MenuListItem>();
		MenuListItem menuListItemNote = new MenuListItem();
		menuListItemNote.setMsgNum(0);
		menuListItemNote.setResId(R.drawable.ic_edit);
		menuListItemNote.setName("编辑");
		menuList.add(menuListItemNote);
		
		MenuListItem menuListItemAnswer = new MenuListItem();
		menuListItemAnswer.setMsgNum(0);
		menuListItemAnswer.setResId(R.drawable.ic_delete);
		menuListItemAnswer.setName("删除");
		menuList.add(menuListItemAnswer);
	}
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_announcement_title);		
		tvSender = (TextView) findViewById(R.id.tv_announcement_sender);		
		tvDate = (TextView) findViewById(R.id.tv_announcement_date);		
		tvAttachment = (TextView) findViewById(R.id.tv_announcement_attachment);		
		wv = (WebView) findViewById(R.id.wv_announcement_detail);	
		// Colour 0 is fully transparent, so the layout background shows behind the body.
		wv.setBackgroundColor(0);
	}
	private void initIntentValue() {
		// Reads the ids and the creator account. key_type picks the service in getNoticeDetail,
		// where 1 means the account-based noticeDetail request.
		Bundle bundle = getIntent().getExtras();
		noticeId = bundle.getString("key_id");
		gpid = bundle.getString("key_group_id");
		createAccno = bundle.getString("key_accno");
		enterpriseType =  bundle.getInt("key_type");
	}
	@Override
	public void success(Events<Enum<?>> e, Object Object) {
		stopProgressDialog();
		// The request type tells which call answered, and each branch casts the payload to that
		// call's bean.
		RequestMethod method = (RequestMethod) e.type;
		switch (method) {
		case getNoticeDetail:
			stopProgressBar();
			detail = (GetNoticeDetail)Object;
			if(detail!=null){
				tvTitle.setText(detail.getNttitle());
				tvSender.setText("发布者： "+detail.getCreateuser());
				tvDate.setText("发布时间： "+detail.getNtdate());
				// This reply holds the attachment as a string, so any non-empty value shows the
				// attachment label.
				if(!TextUtils.isEmpty(detail.getNtattach())){
					tvAttachment.setVisibility(View.VISIBLE);
				}else{
					tvAttachment.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(detail.getNtbody())){
					WebSettings webSettings = (WebSettings) wv.getSettings();
					// 设置WebView属性，能够执行Javascript脚本
					webSettings.setSavePassword(false);
					webSettings.setSaveFormData(false);
					webSettings.setJavaScriptEnabled(true);
					webSettings.setSupportZoom(false);
					webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
					// The body is wrapped by Tools.getLoadDataWithBaseURLString before loading.
					// The charset travels in the MIME type rather than in the encoding argument.
					wv.loadData(Tools.getLoadDataWithBaseURLString(detail.getNtbody()), "text/html;charset=UTF-8", null);
				}
				// Runs on every successful fetch, so a retry rebuilds the menu and registers the
				// click listener again.
				if (CloudTrainingApplication.getUser(this) != null
						&& CloudTrainingApplication.getUser(this).getAccno().equals(createAccno)) {
					lltTitleRight.setVisibility(View.VISIBLE);
					initMenu();
					setButtonRightLltOneOnclick(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							menuPopUtils.initPopupWindow(menuList,new MenuPopUtils.OnPopItemClick() {

							@Override
							public void onPopItemClick(int position) {
								switch (position) {
								case 0:
									// Passes the id, group, title and body, so the editor opens
									// filled with the current notice.
									Intent ana = new Intent(AnnouncementDetailActivity.this,AnnouncementNewActivity.class);
									ana.putExtra("key_id", noticeId);
									ana.putExtra("key_group_id", gpid);
									ana.putExtra("key_title", detail.getNttitle());
									ana.putExtra("key_content", detail.getNtbody());
									startActivity(ana);
									break;
								case 1:
									AlertUtil.showConfirmAlerDialog(AnnouncementDetailActivity.this, "是否要删除此公告？","删除","取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
										@Override
										public void confirm() { if(!TextUtils.isEmpty(noticeId)){
												startProgressDialog(true);
												RequestService.delNotice(AnnouncementDetailActivity.this,noticeId );
											}
										}

										@Override
										public void canceled() {
										}
									});		
									break;
								default:
									break;
								}
							}
						}, lltTitleRight);
							
						}
					});
				}
			}
			break;
		case delNotice:
			showToast("删除成功");
			Intent intent = new Intent();
			// key_group_members_flag set to 1, together with RESULT_OK, tells the caller the
			// notice was removed.
			intent.putExtra("key_group_members_flag", 1);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case noticeDetail:
			stopProgressBar();
			NoticeDetail noticeDetail = (NoticeDetail)Object;
			if(noticeDetail!=null){
				tvTitle.setText(noticeDetail.getTitle());
				tvSender.setText("发布者： "+noticeDetail.getCreateusername());
				tvDate.setText("发布时间： "+noticeDetail.getCreatetime());
				// This reply carries attachments as an array, so only a non-null, non-empty one
				// shows the label. This branch sets up no edit or delete menu.
				if(noticeDetail.getNotattach() != null && noticeDetail.getNotattach().length>0){
					tvAttachment.setVisibility(View.VISIBLE);
				}else{
					tvAttachment.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(noticeDetail.getNotbody())){
					WebSettings webSettings = (WebSettings) wv.getSettings();
					// 设置WebView属性，能够执行Javascript脚本
					webSettings.setSavePassword(false);
					webSettings.setSaveFormData(false);
					webSettings.setJavaScriptEnabled(true);
					webSettings.setSupportZoom(false);
					webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
					wv.loadData(Tools.getLoadDataWithBaseURLString(noticeDetail.getNotbody()), "text/html;charset=UTF-8", null);
				}
			}
			break;
		default:
			break;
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
	public void fail(Events<Enum<?>> e, Object object) {
		super.fail(e, object);
		// Both progress indicators are stopped on every failed call, because the fetch uses the
		// bar and the delete uses the dialog.
		stopProgressDialog();
		stopProgressBar();
		RequestMethod method = (RequestMethod) e.type;
		switch (method) {
		case getNoticeDetail:
			break;
		default:
			break;
		}
	}
	@Override
	public void refreshLoading() {
		// Retry hook that resets the loading view to its normal state before repeating the fetch.
		loadingDataNormally();
		getNoticeDetail();
	}

	/** Fetches the notice from the service its enterprise type names, on opening and on retry. */
	private void getNoticeDetail() {
		// Without a notice id, no request is made and the no-data view is shown instead.
		if(!TextUtils.isEmpty(noticeId)){
			startProgressBar();
			if(1 == enterpriseType){
				Login l = CloudTrainingApplication.getUser(this);
				if(l!=null&&!TextUtils.isEmpty(l.getAccno())) {
					RequestService.noticeDetail(this, noticeId, l.getAccno());
				}
			}else{
				RequestService.getNoticeDetail(this, noticeId);
			}
		}else {
			loadingNoData();
		}
	}
}
