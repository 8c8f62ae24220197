/*
 * Shows one calendar event passed in the intent as "key_object" and offers edit and delete from a
 * title-bar menu. Editing opens ScheduleNewActivity in mode 1. When the editor returns result code
 * 1, the event is reread from the local calendar database and shown again. Deleting asks for
 * confirmation, calls the server and, on success, removes the local copy and finishes. Back and a
 * successful delete both return VALUE_DETAIL_SCHEDULE to the caller.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.GetCalendarEvents;
import com.welvelin.cloudtraining.bean.MenuListItem;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CalendarScheduleDbUtil;
import com.welvelin.cloudtraining.util.MenuPopUtils;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDetailActivity extends BaseActivity {
	private GetCalendarEvents events;
	private List<MenuListItem> menuList;
	private MenuPopUtils menuPopUtils;
	private int[] menuIcons = { R.drawable.ic_menu};
	private TextView tvTitle,tvType,tvTime,tvOwner,tvBelongSche;
	/**
	 * Result code sent back to the caller after back or a successful delete.
	 */
	public static final int VALUE_DETAIL_SCHEDULE = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu items and the event are prepared before addViews and super.onCreate run.
		getMenuList();
		getIntentData();
		addViews(R.layout.l_schedule_detail, R.drawable.ic_back, "日程详细", menuIcons,null);
		super.onCreate(savedInstanceState);
		menuPopUtils = new MenuPopUtils(ScheduleDetailActivity.this);
		initViews();

		setButtonRightLltOneOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuPopUtils.initPopupWindow(menuList, new MenuPopUtils.OnPopItemClick() {
					@Override
					public void onPopItemClick(int position) {
						// Positions follow the order in which getMenuList adds items: 0 is edit, 1
						// is delete.
						switch (position) {
							case 0:// 编辑
								if(events != null){
									Intent intentEdit =new Intent(ScheduleDetailActivity.this,ScheduleNewActivity.class);
									// Opens the editor in mode 1 with the current event under
									// request code 0; onActivityResult checks only the result
									// code.
									intentEdit.putExtra("key_schedule_new_or_edt", 1);
									intentEdit.putExtra("key_object", events);
									startActivityForResult(intentEdit,0);
								}
								break;
							case 1:// 删除
								if(events != null){
									AlertUtil.showConfirmAlerDialog(ScheduleDetailActivity.this,"是否删除此日程?", "确定", "取消",
											true, new AlertUtil.CallBackConfirmAlertDialog() {
												@Override
												public void confirm() {
													// The progress dialog is closed again in success or
													// fail.
													startProgressDialog(false);
													RequestService.delCalendarEvent(ScheduleDetailActivity.this,events.getCaetid());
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
				}, lltTitleRight);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Fills the views on every resume, the first one included; initViews has already bound
		// them in onCreate.
		if(events != null){
			setViewText();
		}
	}
	private void getMenuList() {
		menuList = new ArrayList<MenuListItem>();
		MenuListItem menuListItemEdit = new MenuListItem();
		menuListItemEdit.setName("编辑");
		menuListItemEdit.setMsgNum(0);
		menuListItemEdit.setResId(R.drawable.ic_edit);
		menuList.add(menuListItemEdit);

		MenuListItem menuListItemDelete = new MenuListItem();
		menuListItemDelete.setName("删除");
		menuListItemDelete.setMsgNum(0);
		menuListItemDelete.setResId(R.drawable.ic_delete);
		menuList.add(menuListItemDelete);
	}

	private void initViews() {
		tvTitle = findViewById(R.id.tv_schedule_detail_title);
		tvType = findViewById(R.id.tv_schedule_detail_type);
		tvTime = findViewById(R.id.tv_schedule_detail_time);
		tvOwner = findViewById(R.id.tv_schedule_detail_owner);
		tvBelongSche = findViewById(R.id.tv_schedule_detail_belong_sche);
	}

	private void getIntentData(){
		events = (GetCalendarEvents) getIntent().getSerializableExtra("key_object");
	}
	@Override
	public void success(Events<Enum<?>> enumEvents, Object o) {
		stopProgressDialog();
		switch ((RequestMethod) enumEvents.type) {
			case delCalendarEvent:
				// The local row is removed by id, while the server request used caetid.
				CalendarScheduleDbUtil.deletedCalendarDetailData(String.valueOf(events.getId()));
				setResult(VALUE_DETAIL_SCHEDULE);
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always returns the same result code, whether or not anything changed.
		setResult(VALUE_DETAIL_SCHEDULE);
		finish();
	}
	private void setViewText(){
		if(events != null){
			tvTitle.setText(events.getEventtitle());
			tvTime.setText("时间："+events.getStartdate()+" 至 "+events.getEnddate());
			// Each optional line is hidden when its field is empty or null.
			if(TextUtils.isEmpty(events.getCtagname())){
				tvType.setVisibility(View.GONE);
			}else{
				tvType.setVisibility(View.VISIBLE);
				tvType.setText("标签："+events.getCtagname());
			}

			if(TextUtils.isEmpty(events.getMemname())){
				tvOwner.setVisibility(View.GONE);
			}else{
				tvOwner.setVisibility(View.VISIBLE);
				tvOwner.setText("创建人："+events.getMemname());
			}

			if(TextUtils.isEmpty(events.getCkdname())){
				tvBelongSche.setVisibility(View.GONE);
			}else{
				tvBelongSche.setVisibility(View.VISIBLE);
				tvBelongSche.setText("所属台历："+events.getCkdname());
			}
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object o) {
		// No request type has its own failure handling.
		super.fail(enumEvents, o);
		stopProgressDialog();
		switch ((RequestMethod) enumEvents.type) {

			default:
				break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On result code 1 from the editor, the event is reread from the local database by caetid,
		// and the first match replaces the one shown.
		if(resultCode==1){
			List<?> list= CalendarScheduleDbUtil.findCalendarListDataWithCaetId(events.getCaetid());
			GetCalendarEvents mgrm = (GetCalendarEvents) list.get(0);
			if(mgrm!=null){
				events=mgrm;
				setViewText();
			}
		}
	}

}
