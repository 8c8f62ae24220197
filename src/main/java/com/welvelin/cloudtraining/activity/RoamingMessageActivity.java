/*
 * Shows the server-stored chat history of either a one-to-one conversation (otherAccno set,
 * groupId null) or a group (groupId set, otherAccno null), one page of 30 per pull-to-refresh.
 * onRefresh sends the page request with the dateStr cursor. success turns each returned
 * RoamingMessage into ImMessage rows, appends them to listContent, which the adapter shares, and
 * stores in the local IM database any row not already there. Picture and voice entries hold a JSON
 * array of URLs and become one row per URL. An empty page turns pulling off, and tapping a picture
 * row opens it in BigPicDialog.
 */
package com.welvelin.cloudtraining.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.RoamingMessageAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetRoamingMessage;
import com.welvelin.cloudtraining.bean.RoamingMessage;
import com.welvelin.cloudtraining.im.persist.ImDbUtil;
import com.welvelin.cloudtraining.im.persist.bean.ImMediaInfo;
import com.welvelin.cloudtraining.im.persist.bean.ImMessage;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.util.DateUtil;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.welvelin.cloudtraining.widget.BigPicDialog;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoamingMessageActivity extends BaseActivity implements PListView.PListViewListener, OnRequestListener, AdapterView.OnItemClickListener {
	//UI
	private PListView plv;
	/**
	 * Shares listContent with this activity, so rows appended in success appear after
	 * notifyDataSetChanged.
	 */
	private RoamingMessageAdapter adapter;
	/**
	 * Recreated on each picture tap.
	 */
	private BigPicDialog bigPicDialog;
	
	//Data
	private List<ImMessage> listContent;
	private String dateStr;
	/**
	 * Only one of groupId and otherAccno is expected to be set; onRefresh picks the request by
	 * which one is non-null.
	 */
	private String groupId;
	private String name;
	private String otherAccno;// 你的好友的登录名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		addViews(R.layout.l_roaming_message, R.drawable.ic_back, "消息记录", null,null);
		CloudTrainingApplication.actsAll.add(this);
		super.onCreate(savedInstanceState);
		// Intent extras are read first because the request made for the first page needs groupId
		// or otherAccno.
		getIntentValue();
		// initView binds plv before initData attaches the adapter and starts the first refresh.
		initView();
		initData();
	}
	private void initData() {
		listContent = new ArrayList<ImMessage>();
		adapter = new RoamingMessageAdapter(this, listContent);
		plv.setAdapter(adapter);
		plv.setOnItemClickListener(this);
		// "0" is the cursor for the first page. After each page it becomes the time of the oldest
		// message of that page.
		dateStr = "0";
		// dateStr must already hold the first-page cursor here, since the page request reads it.
		plv.startRefresh();
	}
	private void initView() {
		plv = findViewById(R.id.plv_roaming_message);
		plv.setSelector(new ColorDrawable(0));// 设置选中背景
		plv.setPListViewListener(this);
		// History is loaded only by pulling down; onLoadMore is empty, so pulling up is turned
		// off.
		plv.setPullLoadEnable(false);
		plv.setPullRefreshEnable(true);
	}
	public void getIntentValue() {
		groupId = getIntent().getStringExtra("key_id");
		otherAccno = getIntent().getStringExtra("key_accno");
		name = getIntent().getStringExtra("key_name");
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onRefresh() {
		// Each request asks for 30 entries from the dateStr cursor; if both or neither of groupId
		// and otherAccno are set, no request is sent.
		if(groupId == null && otherAccno != null){// 加载个人聊天记录
			RequestService.getRoamingMessage(this, CloudTrainingApplication.getUser(this).getAccno(), otherAccno, dateStr, 30);
		}else if(groupId != null && otherAccno == null){// 加载群组聊天记录
			RequestService.getGroupRoamingMessage(this, groupId, dateStr, 30);
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object o) {
		// Stops the refresh indicator before the switch, so it also stops for empty pages and
		// unhandled request types.
		plv.stopRefresh();
		switch ((RequestMethod) enumEvents.type) {
			case imGetP2PRoamingMsg: {
				GetRoamingMessage getRoamingMessage = (GetRoamingMessage) o;
				if(getRoamingMessage != null && getRoamingMessage.getData() != null){
					Logger.e("Result", getRoamingMessage.toString());
					if(getRoamingMessage.getData().size() == 0){
						// An empty page means there is nothing older, so pulling is turned off and
						// the list is left unchanged.
						plv.setPullRefreshEnable(false);
						return;
					}
					// Newest locally stored message of this conversation, used below to decide
					// whether the page holds anything newer.
					ImMessage imMessageOldLatest = ImDbUtil.getLatestHistoryMessage((CloudTrainingApplication.getUser(this).getAccno()), otherAccno);
					boolean hasNewMessage = false;//遍历完漫游列表后,若有未保存的则为true,若没有显示为false;
					for(int i=0; i< getRoamingMessage.getData().size(); i++){
						RoamingMessage ryt = (RoamingMessage) getRoamingMessage.getData().get(i);
						// Built once per entry to compare its time; for picture and voice entries
						// this object is replaced by one built per URL.
						ImMessage imMessage = buildSingleMessageP2P(ryt);
						//如果漫游表第一条数据比本地数据库的最后一条数据新,那么最新漫游消息就需要置顶显示
						if(imMessageOldLatest == null || imMessage.getMilliseconds()>imMessageOldLatest.getMilliseconds()){
							hasNewMessage = true;
						}
						// Type 1 rows are added directly; rows that hasSameImMessage reports are
						// still shown but not saved again.
						if(imMessage.getType()==1){
							listContent.add(imMessage);
							if(!ImDbUtil.hasSameImMessage(imMessage)){
								ImDbUtil.saveRoamingMessage(imMessage);
							}
						}else if(imMessage.getType()==2){
							try {
								// For type 2 the message text is a JSON array of URLs. Each URL
								// becomes its own row with the placeholder text and the URL in
								// reserve1, so an array of three URLs adds three rows with the
								// same time and sender. A parse failure skips the whole entry.
								JSONArray jsa = new JSONArray(ryt.getMessage());
								for(int j=0;j<jsa.length();j++){
									String url = (String) jsa.get(j);
									// ryt is changed in place so that the rebuilt message carries
									// the placeholder instead of the raw array.
									ryt.setMessage("[图片]");
									imMessage = buildSingleMessageP2P(ryt);
									imMessage.setReserve1(url);
									listContent.add(imMessage);
									if(!ImDbUtil.hasSameImMessage(imMessage)){
										ImDbUtil.saveRoamingMessage(imMessage);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else if(imMessage.getType()==4){
							try {
								// Type 4 follows the same per-URL pattern with the voice
								// placeholder; entries of any other type are neither shown nor
								// saved.
								JSONArray jsa = new JSONArray(ryt.getMessage());
								for(int j=0;j<jsa.length();j++){
									String url = (String) jsa.get(j);
									ryt.setMessage("[语音]");
									imMessage = buildSingleMessageP2P(ryt);
									imMessage.setReserve1(url);
									listContent.add(imMessage);
									if(!ImDbUtil.hasSameImMessage(imMessage)){
										ImDbUtil.saveRoamingMessage(imMessage);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					
					if(hasNewMessage){
						// Passing null for the group marks this one-to-one conversation.
						ImDbUtil.resetLatestMessage(CloudTrainingApplication.getUser(this).getAccno(), otherAccno, null);
					}
					
					// The next page is requested from the time of the first message of the page
					// just loaded, so each pull moves further back in the history.
					if(listContent.size() > 0){
						dateStr = ((RoamingMessage) getRoamingMessage.getData().get(0)).getTime();
						adapter.notifyDataSetChanged();// 通知adapter数据更新
					}
				}
				break;
			}
			
			case imGetGroupRoamingMsg: {
				GetRoamingMessage getGroupRoamingMessage = (GetRoamingMessage) o;
				if(getGroupRoamingMessage != null && getGroupRoamingMessage.getData() != null){
					Logger.e("Result", getGroupRoamingMessage.toString());
					if(getGroupRoamingMessage.getData().size() == 0){
						plv.setPullRefreshEnable(false);
						return;
					}
					// The group branch repeats the one-to-one steps, but builds rows with
					// buildSingleMessageGroup and looks up the latest local message by group.
					ImMessage imMessageOldLatest = ImDbUtil.getLatestGroupHistoryMessage(groupId, CloudTrainingApplication.getUser(this).getAccno());
					boolean hasNewMessage = false;//遍历完漫游列表后,若有未保存的则为true,若没有显示为false;
					for(int i=0; i< getGroupRoamingMessage.getData().size(); i++){
						RoamingMessage ryt = (RoamingMessage) getGroupRoamingMessage.getData().get(i);
						ImMessage imMessage = buildSingleMessageGroup(ryt);
						//如果漫游表第一条数据比本地数据库的最后一条数据新,那么最新漫游消息就需要置顶显示
						if(imMessageOldLatest == null || imMessage.getMilliseconds()>imMessageOldLatest.getMilliseconds()){
							hasNewMessage = true;
						}
						if(imMessage.getType()==1){
							listContent.add(imMessage);
							if(!ImDbUtil.hasSameImMessage(imMessage)){
								ImDbUtil.saveRoamingMessage(imMessage);
							}
						}else if(imMessage.getType()==2){
							try {
								JSONArray jsa = new JSONArray(ryt.getMessage());
								for(int j=0;j<jsa.length();j++){
									String url = (String) jsa.get(j);
									ryt.setMessage("[图片]");
									imMessage = buildSingleMessageGroup(ryt);
									imMessage.setReserve1(url);
									listContent.add(imMessage);
									if(!ImDbUtil.hasSameImMessage(imMessage)){
										ImDbUtil.saveRoamingMessage(imMessage);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else if(imMessage.getType()==4){
							try {
								JSONArray jsa = new JSONArray(ryt.getMessage());
								for(int j=0;j<jsa.length();j++){
									String url = (String) jsa.get(j);
									ryt.setMessage("[语音]");
									imMessage = buildSingleMessageGroup(ryt);
									imMessage.setReserve1(url);
									listContent.add(imMessage);
									if(!ImDbUtil.hasSameImMessage(imMessage)){
										ImDbUtil.saveRoamingMessage(imMessage);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					
					if(hasNewMessage){
						// Passing null for the peer account marks this group conversation.
						ImDbUtil.resetLatestMessage(CloudTrainingApplication.getUser(this).getAccno(), null, groupId);
					}
					
					if(listContent.size() > 0){
						dateStr = ((RoamingMessage) getGroupRoamingMessage.getData().get(0)).getTime();
						adapter.notifyDataSetChanged();// 通知adapter数据更新
					}
				}
				break;
			}
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		// Stops the refresh indicator; no request type has its own failure handling.
		plv.stopRefresh();
		switch ((RequestMethod) enumEvents.type) {

		}
	}

	// 构造单个消息实体bean
	private ImMessage buildSingleMessageP2P(RoamingMessage ryt) {
		// Rows are built as history: not latest, and isRead and status both set to 2.
		ImMessage imMessage = new ImMessage();
		imMessage.setIsLatest(0);
		imMessage.setTime(ryt.getTime());
		imMessage.setContent(ryt.getMessage());
		// Uses the server millisecond value. When that is 0 and a time string exists, the time
		// string is parsed instead; when both are missing the value stays 0.
		long milli = ryt.getMilliseconds();
		if(milli==0&&!TextUtils.isEmpty(ryt.getTime())){
			milli = DateUtil.parseDateLong(ryt.getTime()).getTime();
		}
		imMessage.setMilliseconds(milli);
		imMessage.setType(ryt.getType());
		// A sender equal to otherAccno means an incoming message addressed to the current user,
		// and that sender's profile is requested when it is not stored locally. Otherwise the
		// current user sent the message to otherAccno.
		if(ryt.getFrom().equals(otherAccno)){
			imMessage.setFromAccno(ryt.getFrom());
			imMessage.setToAccno(CloudTrainingApplication.getUser(this).getAccno());
			ImUserInfo imUserInfo = ImDbUtil.getImUserInfo(ryt.getFrom());
			if(imUserInfo == null){
				RequestService.memdetail(this, ryt.getFrom());
			}
		}else{
			imMessage.setFromAccno(ryt.getFrom());
			imMessage.setToAccno(otherAccno);
		}
		imMessage.setIsRead(2);
		imMessage.setStatus(2);
		// Roaming rows are numbered from 500000000. If the user's latest stored index lies in
		// [500000000, 700000000), the next number is used, so 500000005 gives 500000006; any other
		// value, such as 42, restarts at 500000000.
		int i = ImDbUtil.getLatestMessageIdx(CloudTrainingApplication.getUser(this).getAccno());
		if(i>=500000000 && i<700000000 ){// 漫游消息编号在上一条基础上+1
			imMessage.setIdx(i+1);
		}else{
			imMessage.setIdx(500000000);
		}
		return imMessage;
	}
	/**
	 * Builds a row the same way as the one-to-one builder, with groupId set. toAccno is set to the
	 * current user only for messages from others and stays unset for the user's own.
	 */
	private ImMessage buildSingleMessageGroup(RoamingMessage ryt) {
		ImMessage imMessage = new ImMessage();
		imMessage.setIsLatest(0);
		imMessage.setTime(ryt.getTime());
		long milli = ryt.getMilliseconds();
		if(milli==0&&!TextUtils.isEmpty(ryt.getTime())){
			milli = DateUtil.parseDateLong(ryt.getTime()).getTime();
		}
		imMessage.setMilliseconds(milli);
		imMessage.setContent(ryt.getMessage());
		imMessage.setType(ryt.getType());
		imMessage.setFromAccno(ryt.getFrom());
		if(!ryt.getFrom().equals(CloudTrainingApplication.getUser(this).getAccno())){
			imMessage.setToAccno(CloudTrainingApplication.getUser(this).getAccno());
			ImUserInfo imUserInfo = ImDbUtil.getImUserInfo(ryt.getFrom());
			// The sender's profile is also requested when it is stored without a nickname.
			if(imUserInfo==null||imUserInfo.getNickName()==null){
				RequestService.memdetail(this, ryt.getFrom());
			}
		}
		imMessage.setGroupId(groupId);
		imMessage.setIsRead(2);
		imMessage.setStatus(2);
		int i = ImDbUtil.getLatestMessageIdx(CloudTrainingApplication.getUser(this).getAccno());
		if(i>=500000000 && i<700000000 ){// 漫游消息编号在上一条基础上+1
			imMessage.setIdx(i+1);
		}else{
			imMessage.setIdx(500000000);
		}
		return imMessage;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		// List positions are one ahead of listContent indexes, so position 1 opens listContent[0];
		// only picture rows respond to a tap.
		if(listContent != null && listContent.get(position-1).getType()==2){
			ImMessage m =  listContent.get(position-1);
			// A stored media record takes priority; otherwise the URL that success kept in
			// reserve1 is used.
			ImMediaInfo imMediaInfo = ImDbUtil.getImMediaInfo(m.getId());
			String url = null;
			String path = null;
			if(imMediaInfo != null){
				url = imMediaInfo.getUrl();
				path = imMediaInfo.getPath();
			}else{
				url = m.getReserve1();
			}
			// A URL is preferred over a local path, so the path is shown only when the media
			// record has no URL.
			if(url!=null){
				bigPicDialog = new BigPicDialog(this);
	            bigPicDialog.showPic(url);
			}else if(path!=null){
				bigPicDialog = new BigPicDialog(this);
	            bigPicDialog.showPic(path);
			}
		}
	
	}
}
