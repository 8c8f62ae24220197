/*
 * Searches the signed-in user's colleagues and chat groups for a key passed in the launching
 * intent, then shows the matches in separate sections. onCreate reads the key and starts the
 * requests. The success and fail callbacks fill the result lists and set one finished flag per
 * source. checkFinished draws the sections only after all three flags are true. Matched text is
 * wrapped by Tools.fillTextColor and rendered through Html.fromHtml.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetImGroupList;
import com.welvelin.cloudtraining.bean.GetMyGroup;
import com.welvelin.cloudtraining.bean.GroupDetail;
import com.welvelin.cloudtraining.bean.ImGroup;
import com.welvelin.cloudtraining.bean.QueryEmployee;
import com.welvelin.cloudtraining.bean.Structure;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImGroupInfo;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.DateUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.CircleImageView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunicateActivity extends BaseActivity{
private LinearLayout lltStructure;
private LinearLayout lltGroup;
private LinearLayout lltImGroup;
private LinearLayout lltStructureData;
private LinearLayout lltGroupData;
private LinearLayout lltImGroupData;
private String mSearchKey;
/**
 * Set when the employee query answers or fails, or straight away when the user has no org id.
 * checkFinished waits until this flag and the two beside it are all true.
 */
private boolean mBoolStructureFinished;
private boolean mBoolGroupFinished = true;// no circle search (getMyGroup) is sent, so that part is done
private boolean mBoolImGroupFinished;
/**
 * Filled only by the callbacks and never cleared, so each section is built from these lists once
 * all sources are done.
 */
private ArrayList<Structure> mListStructure = new ArrayList<Structure>();
private ArrayList<GroupDetail> mListGroup = new ArrayList<GroupDetail>();
private ArrayList<ImGroupInfo> mListImGroup = new ArrayList<ImGroupInfo>();
private LayoutInflater mLayoutInf;

@Override
protected void onCreate(Bundle savedInstanceState) {
	mSearchKey = getIntent().getStringExtra("key_search_key");
	// Called before super.onCreate so the base activity gets the layout and a title built from the
	// search key ahead of its own setup.
	super.addViews(R.layout.l_search_communicate, R.drawable.ic_back, "搜索："+mSearchKey, null, null);
	super.onCreate(savedInstanceState);
	lltStructure = (LinearLayout) findViewById(R.id.llt_search_communicate_structure);
	lltGroup = (LinearLayout) findViewById(R.id.llt_search_communicate_group);
	lltImGroup = (LinearLayout) findViewById(R.id.llt_search_communicate_im_group);
	lltStructureData = (LinearLayout) findViewById(R.id.llt_search_communicate_structure_data);
	lltGroupData = (LinearLayout) findViewById(R.id.llt_search_communicate_group_data);
	lltImGroupData = (LinearLayout) findViewById(R.id.llt_search_communicate_im_group_data);
	mLayoutInf= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Both lookups are asynchronous; their results come back through success or fail, not through
	// these calls.
	checkStart();
}

private void checkStart() {
	checkStructure();
	checkImGroup();
}

private void checkStructure() {

	// With no org id the employee search is skipped and its flag is set, so checkFinished only
	// waits on the remaining sources.
	if(TextUtils.isEmpty(CloudTrainingApplication.getUser(this).getOrgid())){
		mBoolStructureFinished = true;
		checkFinished();
	}else{
		startProgressDialog(true);
		// Requests page 1 with Integer.MAX_VALUE as the page size, so every matching employee
		// comes back in a single response.
		RequestService.queryEmployee(this, CloudTrainingApplication.getUser(this).getStcid(), mSearchKey, false, 1, Integer.MAX_VALUE);
	}
}

private void checkImGroup() {
	// Each request raises the progress dialog; stopProgressDialog is only reached in checkFinished
	// once every flag is set.
	startProgressDialog(true);
	RequestService.getImGroupList(this, CloudTrainingApplication.getUser(this).getAccno());
	
}

/**
 * Copies each matching group instead of changing the original, and stores the highlighted markup
 * as the name. The contains check is case-sensitive, so the key "Cloud" matches "Cloud Team" but
 * not "cloud team".
 */
private void filterGroup(List<GroupDetail> gdList) {
	for(GroupDetail d:gdList){
		if(d.getGpname().contains(mSearchKey)){
			GroupDetail temp = new GroupDetail();
			temp.setGpid(d.getGpid());
			temp.setGpname(Tools.fillTextColor(this, d.getGpname(), mSearchKey));
			temp.setGpface(d.getGpface());
			temp.setGroupno(d.getGroupno());
			temp.setMemcounttotal(d.getMemcounttotal());
			temp.setGptype(d.getGptype());
			temp.setGptypename(d.getGptypename());
			mListGroup.add(temp);
		}
		
	}
}

/**
 * Runs after every callback. Calls made before the last source finishes do nothing; the last one
 * either shows the empty toast with the base loading view, or builds all three sections.
 */
private void checkFinished() {
	if(mBoolStructureFinished && mBoolGroupFinished&&mBoolImGroupFinished){
		stopProgressDialog();
		if(mListStructure.size() == 0 && mListGroup.size() == 0&&mListImGroup.size() == 0){
			showToast("什么都没搜到");
			super.loadingData();
		}else{
			refreshStructure();
			refreshGroup();
			refreshImGroup();
		}
	}
	
}

/**
 * 刷新分组
 */
private void refreshStructure() {
	if(mListStructure.size()<=0){
		lltStructure.setVisibility(View.GONE);
	}else{
		lltStructure.setVisibility(View.VISIBLE);
		for(int i = 0;i< mListStructure.size();i++){
			final Structure s = mListStructure.get(i);
			View vItem = mLayoutInf.inflate(R.layout.item_orz_structure, null);
			// The row's list index is kept as its tag, and the click listeners use it to look up
			// the Structure instead of capturing the loop variable.
			vItem.setTag(i);
			vItem.findViewById(R.id.rlt_item_orz_structure_person).setVisibility(View.VISIBLE);
			vItem.findViewById(R.id.llt_item_orz_structure_group).setVisibility(View.GONE);
			vItem.findViewById(R.id.ckb_item_orz_structure_selected).setVisibility(View.GONE);
			CircleImageView civHead = (CircleImageView) vItem.findViewById(R.id.civ_item_orz_structure_head);
			TextView tvMemName = (TextView) vItem.findViewById(R.id.tv_item_orz_structure_mem_name);
			TextView tvMemTitle = (TextView) vItem.findViewById(R.id.tv_item_orz_structure_mem_title);
			TextView tvMemMobile = (TextView) vItem.findViewById(R.id.tv_item_orz_structure_mobile);
			ImageView ivIc = (ImageView) vItem.findViewById(R.id.iv_item_orz_structure_ic);
			tvMemName.setText(Html.fromHtml(s.getMemnameForSearchResult()));
			tvMemTitle.setText(s.getMemtitlename());
			tvMemMobile.setText(s.getMobile());
			// The default head is set first so it shows until, or in place of, the loaded image.
			civHead.setImageResource(R.drawable.defa_chat_head);
			CloudTrainingApplication.loadImage(this, civHead, s.getHeadimg(), R.drawable.defa_chat_head);
			// With no mobile number the phone icon stays hidden, so the call dialog can only be
			// opened for members with a number.
			if(TextUtils.isEmpty(s.getMobile())){
				ivIc.setVisibility(View.GONE);
			}else{
				ivIc.setVisibility(View.VISIBLE);
				ivIc.setImageResource(R.drawable.ic_phone_o);
				ivIc.setClickable(true);
				ivIc.setTag(i);
				ivIc.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Passes the plain memname, not the highlighted memnameForSearchResult, so
						// the dialog shows no markup.
						AlertUtil.showCallDialog(SearchCommunicateActivity.this,  mListStructure.get((Integer) v.getTag()).getMemname(), mListStructure.get((Integer) v.getTag()).getMobile());
					}
				});
			}
			vItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens a one-to-one chat, passing the member's account, name and head image
					// as extras.
					Structure ss = mListStructure.get((Integer)v.getTag());
					Intent intent2IM=new Intent(SearchCommunicateActivity.this,ImSocketMessageActivity.class);
					intent2IM.putExtra("key_acc_no", ss.getAccno());
					intent2IM.putExtra("key_user_nick", ss.getMemname());
					intent2IM.putExtra("key_head_img", ss.getHeadimg());
					startActivity(intent2IM);
				}
			});
			lltStructureData.addView(vItem);
		}
	}
}

/**
 * 刷新群组
 */
private void refreshGroup() {
	if(mListGroup.size()<=0){
		lltGroup.setVisibility(View.GONE);
	}else{
		lltGroup.setVisibility(View.VISIBLE);
		for(GroupDetail g:mListGroup){
			View vItem = mLayoutInf.inflate(R.layout.item_group, null);
			CircleImageView head = (CircleImageView) vItem.findViewById(R.id.civ_item_group_head);
			head.setImageResource(R.drawable.img_loading_fail_original);
			// The load-failure image doubles as the placeholder for group faces.
			CloudTrainingApplication.loadImage(this, head, g.getGpface(), R.drawable.img_loading_fail_original);
			((TextView)vItem.findViewById(R.id.tv_item_group_name)).setText(Html.fromHtml(g.getGpname()));
			((TextView)vItem.findViewById(R.id.tv_item_group_no)).setText("圈号:"+g.getGroupno());
			((TextView)vItem.findViewById(R.id.tv_item_group_count)).setText("人数:"+g.getMemcounttotal());
			// The type label is filled in by Tools.setGroupType from the whole GroupDetail.
			Tools.setGroupType((TextView)vItem.findViewById(R.id.tv_item_group_type) ,g);
			
			lltGroupData.addView(vItem);
		}
	}
}

/**
 * 刷新聊天群组
 */
private void refreshImGroup() {
	if(mListImGroup.size()<=0){
		lltImGroup.setVisibility(View.GONE);
	}else{
		lltImGroup.setVisibility(View.VISIBLE);
		// Unlike the other two lists, chat group names are stored plain and highlighted only here
		// at render time.
		for(ImGroupInfo ig:mListImGroup){
			View vItem = mLayoutInf.inflate(R.layout.item_group, null);
			CircleImageView head = (CircleImageView) vItem.findViewById(R.id.civ_item_group_head);
			head.setImageResource(R.drawable.defa_chat_head);
			((TextView)vItem.findViewById(R.id.tv_item_group_name)).setText(Html.fromHtml(Tools.fillTextColor(this, ig.getName(), mSearchKey)));
			// Chat groups have no number, count or type, so those fields of the shared item_group
			// layout are hidden.
			vItem.findViewById(R.id.tv_item_group_no).setVisibility(View.GONE);
			vItem.findViewById(R.id.tv_item_group_count).setVisibility(View.GONE);
			vItem.findViewById(R.id.tv_item_group_type).setVisibility(View.GONE);
			lltImGroupData.addView(vItem);
		}
	}
}

@Override
public void success(Events<Enum<?>> enumEvents, Object o) {
	switch ((RequestMethod)enumEvents.type) {
	case queryEmployee:
		QueryEmployee tempEmployee = (QueryEmployee) o;
		if(tempEmployee != null && tempEmployee.getList() != null && tempEmployee.getList().size()>0){
			for(Structure s:tempEmployee.getList()){
				// The highlighted name goes in its own field, so memname stays plain for the call
				// dialog and the chat intent.
				s.setMemnameForSearchResult(Tools.fillTextColor(this, s.getMemname(), mSearchKey));
				mListStructure.add(s);
			}
		}
		mBoolStructureFinished = true;
		break;
	case getMyGroup:
		GetMyGroup tempDataMine = (GetMyGroup) o;
		if(tempDataMine != null && tempDataMine.getList() != null && tempDataMine.getList().size()>0)
			filterGroup(tempDataMine.getList());
		mBoolGroupFinished = true;
		break;
	case imGetGroupList:
		GetImGroupList getImGroupList = (GetImGroupList) o;
		if (getImGroupList != null) {
			List<ImGroup> list = getImGroupList.getData();
			if (list != null&&list.size()>0) {
				for (ImGroup imGroup : list) {
					// Filters on the client with a case-sensitive substring match, because the
					// request returns all of the user's chat groups.
					if(imGroup.getName().contains(mSearchKey)){
						ImGroupInfo imGroupInfo = new ImGroupInfo();
						imGroupInfo.setCreator(imGroup.getCreater());
						imGroupInfo.setGroupId(imGroup.getGid());
						imGroupInfo.setName(imGroup.getName());
						// The server time string is turned into epoch milliseconds for the stored
						// update time.
						imGroupInfo.setUpdateTime(DateUtil.parseDateLong(imGroup.getTime()).getTime());
						String[] members = imGroup.getMembers();
						StringBuilder sb = new StringBuilder();
						// Members are joined with "$" and the trailing separator is then removed:
						// ["a","b"] builds "a$b$", which is cut to "a$b". An empty array leaves
						// "". A single empty member builds "$", which has length 1 and is kept as
						// is.
						for (String s : members) {
							sb.append(s).append("$");
						}
						if(sb.length()>1) {
							imGroupInfo.setMembers(sb.substring(0, sb.length() - 1));
						}else{
							imGroupInfo.setMembers(sb.toString());
						}
							mListImGroup.add(imGroupInfo);
					}
				}
				// Saves the matches to the local database whenever the server list was non-empty,
				// even if no name matched and the list is empty.
				ImDbUtil.saveOrUpdateGroupInfo(mListImGroup);
			}
		}
		mBoolImGroupFinished = true;
		break;
	default:
		break;
	}
	// Called for every event type, including the default case, so each response gets a chance to
	// complete the page.
	checkFinished();
}

@Override
public void fail(Events<Enum<?>> enumEvents, Object o) {
	// The base handler runs first. The flag for the failed source is then set, so one failed
	// request does not block the page and the other sources' results are still shown.
	super.fail(enumEvents, o);
	switch ((RequestMethod)enumEvents.type) {
	case queryEmployee:
		mBoolStructureFinished = true;
		break;
	case getMyGroup:
		mBoolGroupFinished = true;
		break;
	case imGetGroupList:
		mBoolImGroupFinished = true;
		break;
	default:
		break;
	}
	checkFinished();
}
}
