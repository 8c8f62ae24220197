/*
 * Shows one group member's profile and lets the group creator remove that member. onCreate reads
 * the member number, the name and an optional group from the Intent, then asks
 * RequestService.memdetail for the profile. The reply arrives later in success, which fills the
 * page through refreshPage. refreshPage also calls haveRemoveLimit to decide whether the remove
 * row appears, and that call stores the matching member entry in gmIfPCRelation. The remove
 * confirmation needs that entry to send delGroupMember, and a successful removal hands RESULT_OK
 * back to the caller. The application's isShowNotify flag is cleared in onCreate and set again in
 * onDestroy.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GroupDetail;
import com.welvelin.cloudtraining.bean.Login;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.view.CircleImageView;
import com.taldarel.frame.controller.Events;

import java.util.List;

/* Destination : 会员资料*/
public class GroupMemberDetailActivity extends BaseActivity implements View.OnClickListener {
	public static final String KEY_GROUP_MEMBER_NO = "key_group_member_no";
	private String gpmNo,gpmName;
	private GroupDetail gpFromIntent;
	private CircleImageView civHead;
	private TextView tvName,tvNickName,tvMail,tvSex,tvMobile,tvNote,tvOrz;
	private LinearLayout lltRemove;
	/**
	 * Stays null unless haveRemoveLimit finds the viewed member in the group list; its gpmid is
	 * the id the delete request sends.
	 */
	private GroupDetail.GroupMember gmIfPCRelation;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_group_member_detail, R.drawable.ic_back, "会员资料", null,null);
		super.onCreate(savedInstanceState);
		// Page content stays hidden while the profile request is pending.
		allviews.setVisibility(View.GONE);
		initViews();
		getIntentData();
		// Without a member number there is nothing to request, so the empty state is shown at once
		// and no request is made.
		if(gpmNo==null) {
			loadingNoData();
		} else {
			loadGroupMember();
		}
		CloudTrainingApplication.isShowNotify=false;
	}
	private void initViews() {
		civHead = (CircleImageView)findViewById(R.id.civ_group_member_detail_head);
		tvName = (TextView)findViewById(R.id.tv_group_member_detail_name);
		tvNickName = (TextView)findViewById(R.id.tv_group_member_detail_nickname);
		tvMail = (TextView)findViewById(R.id.tv_group_member_detail_mail);
		tvSex = (TextView)findViewById(R.id.tv_group_member_detail_sex);
		tvMobile = (TextView)findViewById(R.id.tv_group_member_detail_mobile);
		tvNote = (TextView)findViewById(R.id.tv_group_member_detail_note);
		tvOrz = (TextView)findViewById(R.id.tv_group_member_detail_orz);
		lltRemove = (LinearLayout)findViewById(R.id.llt_group_member_detail_remove);
		lltRemove.setOnClickListener(this);
	}
	private void getIntentData() {
		gpFromIntent = (GroupDetail)getIntent().getSerializableExtra("key_group_detail");
		gpmNo = getIntent().getStringExtra(GroupMemberDetailActivity.KEY_GROUP_MEMBER_NO);
		gpmName = getIntent().getStringExtra("key_name");
	}
	/**
	 * The profile comes back through success or fail with event type memdetail, and both of them
	 * stop the progress bar started here.
	 */
	private void loadGroupMember() {
		startProgressBar();
		loadingData();
		RequestService.memdetail(this, gpmNo);
	}

	private void refreshPage(Login memberInfo) {
		// A successful reply that carries no profile shows the same empty state as a missing
		// member number.
		if(memberInfo==null) {
			loadingNoData();
		} else {
			CloudTrainingApplication.loadImage(this, civHead, memberInfo.getHeadimg(), R.drawable.img_loading_fail_original);
			if(TextUtils.isEmpty(gpmName)) {
				tvName.setVisibility(View.GONE);
			} else {
				tvName.setVisibility(View.VISIBLE);
				tvName.setText(gpmName);
			}
			// The nickname line appears only when both names exist and differ: a passed name "Li"
			// with memname "Lee" shows "昵称：Lee", while equal or empty names hide it.
			if(TextUtils.isEmpty(gpmName) || TextUtils.isEmpty(memberInfo.getMemname())||gpmName.equals(memberInfo.getMemname())) {
				tvNickName.setVisibility(View.GONE);
			} else {
				tvNickName.setText("昵称："+memberInfo.getMemname());
			}
			tvMail.setText(memberInfo.getMail());
			tvSex.setText(memberInfo.getSex());
			tvMobile.setText(memberInfo.getMobile());
			// The raw number is kept in the tag so the mobile click handler can dial it without
			// reading the displayed text.
			tvMobile.setTag(memberInfo.getMobile());
			tvOrz.setText(memberInfo.getOrgname());
			if(TextUtils.isEmpty(memberInfo.getMemnote())) {
				tvNote.setText("这家伙很懒，连个签名都没写~");
			} else {
				tvNote.setText(memberInfo.getMemnote());
			}
			// On one's own profile, the chat row and its two divider lines are hidden; gpmNo is
			// non-null here because the profile is only requested when it exists.
			if(gpmNo.equals(CloudTrainingApplication.getUser(this).getAccno())) {
				findViewById(R.id.iv_group_member_detail_im_line_t).setVisibility(View.GONE);
				findViewById(R.id.rlt_group_member_detail_im).setVisibility(View.GONE);
				findViewById(R.id.iv_group_member_detail_im_line_b).setVisibility(View.GONE);
			}

			// The haveRemoveLimit call also sets gmIfPCRelation, which the remove confirmation
			// depends on.
			if(gpFromIntent!=null && haveRemoveLimit(gpFromIntent,gpmNo)) {
				lltRemove.setVisibility(View.VISIBLE);
			} else {
				lltRemove.setVisibility(View.GONE);
			}

		}
	}
	// Only the group creator may remove another member whose member type is "9"
	private boolean haveRemoveLimit(GroupDetail fgd,String gpmNo) {
		String accNo = CloudTrainingApplication.getUser(this).getAccno();
		// Every one of these checks must pass; if any fails, the method falls through to false and
		// gmIfPCRelation keeps its earlier value.
		if(fgd!=null && fgd.getGroupmember()!=null&&!TextUtils.isEmpty(gpmNo)&&!TextUtils.isEmpty(accNo)&& accNo.equals(fgd.getGpcaccno())) {
			// The creator cannot remove themselves.
			if(!accNo.equals(gpmNo)) {
				List<GroupDetail.GroupMember> gm = fgd.getGroupmember();
				for(GroupDetail.GroupMember gmTemp:gm) {
					// The first entry with type "9" and a matching gpmno wins and is remembered
					// for the delete request.
					if(gmTemp!=null && !TextUtils.isEmpty(gmTemp.getGpmtype())&&"9".equals(gmTemp.getGpmtype()) && gpmNo.equals(gmTemp.getGpmno())) {
						gmIfPCRelation= gmTemp;
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlt_group_member_detail_mobile:
			// A dial prompt opens only when the tag holds a non-empty number, so a profile without
			// a mobile number does nothing here.
			if(tvMobile.getTag()!=null && !TextUtils.isEmpty((String)tvMobile.getTag())) {
				AlertUtil.showCallDialog(this, (String)tvMobile.getTag());
			}
			break;
		case R.id.rlt_group_member_detail_im:
			Intent roamingIntent = new Intent(this,RoamingMessageActivity.class);
			roamingIntent.putExtra("key_accno", gpmNo);
			roamingIntent.putExtra("key_name", gpmName);
			startActivity(roamingIntent);
			break;

		case R.id.llt_group_member_detail_remove:
			if(!TextUtils.isEmpty(gpmNo)&&gpFromIntent!=null) {
				AlertUtil.showConfirmAlerDialog(this,"确定要将他/她移出您的圈子?", "确定", "关闭", true, new AlertUtil.CallBackConfirmAlertDialog() {
					@Override
					public void confirm() {
						// If haveRemoveLimit never matched, confirming sends nothing.
						if (gmIfPCRelation != null) {
							// Disabling the row blocks repeat delete requests until fail enables
							// it again or success closes the screen.
							lltRemove.setClickable(false);
							startProgressBar();
							RequestService.delGroupMember(GroupMemberDetailActivity.this, gpFromIntent.getGpid(), gmIfPCRelation.getGpmid());
						}
					}

					@Override
					public void canceled() {
					}
				});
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
	public void success(Events<Enum<?>> enumEvents, Object o) {
		// Both indicators are stopped for every request type before the switch on the event type.
		super.stopProgressBar();
		super.stopProgressDialog();
		switch ((RequestMethod)enumEvents.type) {
		case memdetail:
			super.loadingDataNormally();
			refreshPage((Login)o);
			break;

		case delGroupMember:
			Intent dataForRemove = new Intent();
			dataForRemove.putExtra("key_group_members_flag",2);
			setResult(Activity.RESULT_OK,dataForRemove);
			GroupMemberDetailActivity.this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		super.fail(enumEvents, o);
		super.stopProgressBar();
		super.stopProgressDialog();
		switch ((RequestMethod)enumEvents.type) {
		case delGroupMember:
			// Enables the remove row again, which was disabled before the delete request, so the
			// user can retry.
			lltRemove.setClickable(true);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CloudTrainingApplication.isShowNotify=true;
	}
}
