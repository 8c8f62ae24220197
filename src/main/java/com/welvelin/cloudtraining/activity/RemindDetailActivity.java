/*
 * Shows one reminder, whose id comes from the intent extra key_id. The detail is loaded with
 * getRemindDetail, and the result decides whether the agree/reject bar is shown, based on rmtype,
 * refparm and istodo. The parts of refparm are kept in fields. The two buttons send a group apply
 * or invitation audit, with true for agree and false for reject, and each audit result reloads the
 * detail. Leaving with back returns the reminder id as key_id_2 with RESULT_OK.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.GetRemindDetail;
import com.taldarel.frame.controller.Events;

public class RemindDetailActivity extends BaseActivity implements BaseActivity.RefreshLoading, View.OnClickListener {
	
	/**
	 * A missing or empty id sends no request and shows the no-data state instead.
	 */
	private String remindId;
	
	private String classId;
	
	private String hostGroupId;
	
	private String hostGroupMaster;
	
	private String guestGroupId;
	
	private String guestGroupMaster;
	
	private TextView tvDate, tvContent;
	
	private LinearLayout lltBtm;
	
	private Button btnAgree, btnReject;
	
	/**
	 * Set from each getRemindDetail result, and read by onClick to choose and fill the audit
	 * request.
	 */
	private GetRemindDetail grd;
	
	/**
	 * Starts empty and is set only when istodo is 0 or 1.
	 */
	private String suffix = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The final argument registers this activity as the RefreshLoading callback.
		addViews(R.layout.l_remind_detail, R.drawable.ic_back, "提醒详情", null, this);
		super.onCreate(savedInstanceState);
		initIntentValue();
		initView();
		if(!TextUtils.isEmpty(remindId)){
			refresh();
		}else{
			loadingNoData();
		}
	}
	
	private void initView(){
		lltBtm = (LinearLayout) findViewById(R.id.llt_remind_detail_btm);
		tvDate = (TextView) findViewById(R.id.tv_remind_detail_date);
		btnAgree = (Button) findViewById(R.id.btn_remind_detail_agree);
		btnReject = (Button) findViewById(R.id.btn_remind_detail_reject);
		tvContent = (TextView) findViewById(R.id.tv_remind_detail_content);
		
		btnAgree.setOnClickListener(this);
		btnReject.setOnClickListener(this);
	}
	
	private void initIntentValue(){
		remindId = getIntent().getStringExtra("key_id");
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object o) {
		super.stopProgressBar();
		switch ((RequestMethod) enumEvents.type) {
		case getRemindDetail:
			grd = (GetRemindDetail) o;
			if(grd != null){
				// The bar is considered only when refparm and rmtype are both non-empty, and
				// either istodo is 9 or the type is openclass_rmtype. In every other case it is
				// hidden.
				if(!TextUtils.isEmpty(grd.getRefparm()) && !TextUtils.isEmpty(grd.getRmtype()) && (grd.getIstodo() == 9 || "openclass_rmtype".equals(grd.getRmtype()))){
					if("openclass_rmtype".equals(grd.getRmtype())){
						btnReject.setVisibility(View.GONE);
						btnAgree.setText("查看该班级");
						// For this type, refparm is taken whole as the class id, and only the
						// agree button stays, with new text.
						classId = grd.getRefparm();
						lltBtm.setVisibility(View.VISIBLE);
					}else{
						// For example, "g1/u1/g2/u2" gives host group g1, host master u1, guest
						// group g2 and guest master u2. Fewer than four parts hide the bar, and
						// any parts after the fourth are ignored.
						String[] ss = grd.getRefparm().split("/");
						if(ss.length >= 4){
							hostGroupId = ss[0];
							hostGroupMaster = ss[1];
							guestGroupId = ss[2];
							guestGroupMaster = ss[3];
							lltBtm.setVisibility(View.VISIBLE);
						}else{
							lltBtm.setVisibility(View.GONE);
						}
					}
				}else{
					lltBtm.setVisibility(View.GONE);
				}

				// A status of 0 appends the "already agreed" text, and 1 appends the "already
				// rejected" text.
				if(grd.getIstodo() == 0){
					suffix = "您已同意~";
				}else if(grd.getIstodo() == 1){
					suffix = "您已拒绝~";
				}
				tvContent.setText(grd.getRmbody() + "\n\n" + suffix);
				tvDate.setText("提醒时间：" + grd.getRmdates());
			}else{
				loadingNoData();
			}
			break;
		case doGroupApplyAudit:
		case doGroupInvitationAudit:
			// After either audit succeeds, the bar is hidden and the detail is reloaded, so the
			// new status text appears.
			lltBtm.setVisibility(View.GONE);
			showToast("处理成功");
			refresh();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called. The result always carries the id, so the caller learns which
		// reminder was viewed.
		Intent intent = new Intent();
		intent.putExtra("key_id_2", remindId);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 在结束页面时记录时间
		 */
		StatService.onPause(this);
	}

	/**
	 * The reply arrives in success or fail, and either one stops the progress bar.
	 */
	private void refresh(){
		startProgressBar();
		RequestService.getRemindDetail(RemindDetailActivity.this, remindId);
	}
	
	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		super.fail(enumEvents, o);
		super.stopProgressBar();
		switch ((RequestMethod) enumEvents.type) {
		case getRemindDetail:
			loadingNoData();
			break;
		case doGroupApplyAudit:
		// A failed audit also reloads the detail, so the screen shows the server's current state.
		case doGroupInvitationAudit:
			refresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshLoading() {
		// The view is returned to its normal loading state first, then the same id check as
		// onCreate applies.
		loadingDataNormally();
		if(!TextUtils.isEmpty(remindId)){
			startProgressBar();
			RequestService.getRemindDetail(RemindDetailActivity.this, remindId);
		}else{
			loadingNoData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_remind_detail_reject:
			// rmtype_group and group_rmtype send doGroupInvitationAudit, while rmtype_member sends
			// doGroupApplyAudit. Any other type sends nothing. The last argument is false here and
			// true under agree.
			if("rmtype_group".equals(grd.getRmtype())){
				//邀请我的班级
				startProgressBar();
				RequestService.doGroupInvitationAudit(RemindDetailActivity.this, grd.getRmid(), hostGroupId, hostGroupMaster, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", guestGroupMaster, false);
			}else if("rmtype_member".equals(grd.getRmtype())){
				//申请加入我的班级
				startProgressBar();
				RequestService.doGroupApplyAudit(RemindDetailActivity.this, grd.getRmid(), hostGroupId, hostGroupMaster, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", guestGroupMaster, false);
			}else if("group_rmtype".equals(grd.getRmtype())){
				startProgressBar();
				// Only this type passes all four ids taken from refparm.
				RequestService.doGroupInvitationAudit(RemindDetailActivity.this, grd.getRmid(), hostGroupId, hostGroupMaster, guestGroupId, guestGroupMaster, false);
			}
			break;
		case R.id.btn_remind_detail_agree:
			// Mirrors the reject branch, with true as the last argument.
			if("rmtype_group".equals(grd.getRmtype())){
				//邀请我的班级
				startProgressBar();
				RequestService.doGroupInvitationAudit(RemindDetailActivity.this, grd.getRmid(), hostGroupId, hostGroupMaster, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", guestGroupMaster, true);
			}else if("rmtype_member".equals(grd.getRmtype())){
				//申请加入我的班级
				startProgressBar();
				RequestService.doGroupApplyAudit(RemindDetailActivity.this, grd.getRmid(), hostGroupId, hostGroupMaster, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", guestGroupMaster, true);
			}else if("group_rmtype".equals(grd.getRmtype())){
				startProgressBar();
				RequestService.doGroupInvitationAudit(RemindDetailActivity.this, grd.getRmid(), hostGroupId, hostGroupMaster, guestGroupId, guestGroupMaster, true);
			}
			break;

		default:
			break;
		}
	}
}
