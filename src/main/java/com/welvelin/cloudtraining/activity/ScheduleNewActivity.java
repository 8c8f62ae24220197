/*
 * Creates a new calendar event or edits an existing one, chosen by the integer extra
 * key_schedule_new_or_edt (0 new, 1 edit). onCreate reads the extras and setValues fills the
 * shared eventDetailValue and the row texts. Clicks then change that object: the all-day row swaps
 * between date-only and date-time strings, the time rows open a picker, and the tag and calendar
 * rows fetch their lists on first use. Request results arrive in success and fail, which fill the
 * chooser lists, open the choosers or, after a save, store the event locally and finish with
 * result 1.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.DialogListBean;
import com.welvelin.cloudtraining.bean.GetCalendarEvents;
import com.welvelin.cloudtraining.bean.QueryCalendar;
import com.welvelin.cloudtraining.bean.QueryCalendarTag;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.CalendarScheduleDbUtil;
import com.welvelin.cloudtraining.util.CalendarUtil;
import com.welvelin.cloudtraining.view.TimePickerDialog;
import com.taldarel.frame.controller.Events;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleNewActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rltScheduleType, rltAllDay, rltStartTime, rltEndTime, rltPrivacy, rltCalendar, rltCalendarTag;// 各设置行
	private EditText edtSubject;// 输入主题
	private CheckBox ckbAllDay;// 全天复选框
	private TextView tvScheduleType, tvStartTime, tvEndTime, tvCalendarName;// 显示结果
	private TextView tvSubmit;// 提交
	/**
	 * Chooser rows for event tags, filled only by a queryCalendarTag success; setTagSelected
	 * leaves exactly one row flagged default.
	 */
	private List<DialogListBean> scheTagList = new ArrayList<DialogListBean>();// 日程类型标签				
	private String startTime;// 开始时间
	/**
	 * Raw tag list from the last queryCalendarTag success; while it is null or empty, a click on
	 * the type row requests it again instead of opening the chooser.
	 */
	private List<QueryCalendarTag> queryCalendarTags;
	/**
	 * Raw calendar list from the last queryCalendar success; it gates the calendar row the same
	 * way queryCalendarTags gates the type row.
	 */
	private List<QueryCalendar> belongCalnedar;
	private List<DialogListBean> calendarList = new ArrayList<DialogListBean>();// 所属台历

	/**
	 * Event passed in under key_object; in edit mode it becomes eventDetailValue itself, so edits
	 * change this same object.
	 */
	private GetCalendarEvents events;
	/**
	 * Date and time halves of the edited event's start and end, split once in
	 * setEditDefaultValues; the all-day toggle rebuilds start and end from the date halves.
	 */
	private String editStartDateValue;
	private String editStartTimeValue;
	private String editEndDateValue;
	private String editEndTimeValue;
	/**
	 * The event being built; every row writes into it, and the submit click reads ckdid, ctagid,
	 * start, end and isallday from it.
	 */
	private GetCalendarEvents eventDetailValue = new GetCalendarEvents();

	public final static int VALUE_NEW_SCHEDULE = 0;// 新建日程
	public final static int VALUE_EDIT_SCHEDULE = 1;// 编辑日程
	/**
	 * Mode read in onCreate; a value other than the two constants makes setValues and the
	 * start/end helpers do nothing.
	 */
	private int typeNewOrEdit = 0;

	/**
	 * Holds the last opened picker so its button listeners can read the picked values and cancel
	 * it; each time-row click replaces it.
	 */
	private TimePickerDialog timePickerDialog;

	//全天为0，非全天为9
	public static final int IS_ALL_DAY_EVENT = 0;
	public static final int IS_NOT_ALL_DAY_EVENT = 9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both extras are read before addViews because the screen title depends on the mode.
		events = (GetCalendarEvents) getIntent().getSerializableExtra("key_object");
		typeNewOrEdit = getIntent().getExtras().getInt("key_schedule_new_or_edt");
		// The title comes from the same mode extra: 0 gives the new-schedule title, any other
		// value the edit title.
		addViews(R.layout.l_schedule_new, R.drawable.ic_back, getIntent().getExtras().getInt("key_schedule_new_or_edt") == 0 ? "新建日程" : "编辑日程", null, null);
		super.onCreate(savedInstanceState);
		// setValues writes into the views, so it must run after initViews has looked them up.
		initViews();
		setValues();
		
	}
	private void setValues(){
		switch (typeNewOrEdit) {
		case VALUE_NEW_SCHEDULE:
			startTime = getIntent().getExtras().getString("key_start_time");
			setNewDefaultValues();
			setNewDefaultViews();
			break;
		case VALUE_EDIT_SCHEDULE:
			// Edit mode without an event object closes the screen at once.
			if (events != null) {
				eventDetailValue = events;
				setEditDefaultValues();
				setEditDefaultViews();
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The start is the date extra plus the current hour and minute; the end is the same date plus
	 * the value getAfterLineTimHoursMinute(60) returns, so both share one date.
	 */
	private void setNewDefaultValues() {
		eventDetailValue.setIsallday(IS_NOT_ALL_DAY_EVENT);

		eventDetailValue.setStartdate(startTime + " " + CalendarUtil.getCurrTimeHoursMinute());
		eventDetailValue.setEnddate(startTime + " " + CalendarUtil.getAfterLineTimHoursMinute(60));
		
		// Tag and calendar ids start empty, so the two default lookups below only match a chooser
		// row whose value is the empty string.
		eventDetailValue.setCtagid("");
		eventDetailValue.setCaetid("");
		setTagDefault("");
		setBelongCalendar("");
	}

	/**
	 * Splits the stored start and end into date and time parts, passing isAllDay() so the
	 * formatter knows whether a time part is present; then marks the event's tag and calendar in
	 * the chooser lists.
	 */
	private void setEditDefaultValues() {
		editStartDateValue = CalendarUtil.formatDataWithOutTime(eventDetailValue.getStartdate(), isAllDay());
		editStartTimeValue = CalendarUtil.formatWithOutDateWithTime(eventDetailValue.getStartdate(), isAllDay());
		editEndDateValue = CalendarUtil.formatDataWithOutTime(eventDetailValue.getEnddate(), isAllDay());
		editEndTimeValue = CalendarUtil.formatWithOutDateWithTime(eventDetailValue.getEnddate(), isAllDay());
		setTagDefault(eventDetailValue.getCtagid());
		setBelongCalendar(eventDetailValue.getCkdid());
	}

	private void setNewDefaultViews() {
		ckbAllDay.setChecked(false);
		// Shows the same date and times that setNewDefaultValues stored, formatted for display.
		tvStartTime.setText(CalendarUtil.formatDataWithChn(startTime, true) + " " + CalendarUtil.getCurrTimeHoursMinute());
		tvEndTime.setText(CalendarUtil.formatDataWithChn(startTime, true) + " " + CalendarUtil.getAfterLineTimHoursMinute(60));
	}

	private void setEditDefaultViews() {
		edtSubject.setText(eventDetailValue.getEventtitle());
		tvCalendarName.setText(eventDetailValue.getCkdname());
		tvScheduleType.setText(eventDetailValue.getCtagname());
		
		// The all-day box mirrors isallday: 0 checks it, and any other value leaves it clear.
		ckbAllDay.setChecked(eventDetailValue.getIsallday() == 0 ? true : false);
		
		tvStartTime.setText(CalendarUtil.formatDataWithChn(eventDetailValue.getStartdate(),isAllDay()));
		tvEndTime.setText(CalendarUtil.formatDataWithChn(eventDetailValue.getEnddate(),isAllDay()));
	}

	private void initViews() {
		rltScheduleType = (RelativeLayout) findViewById(R.id.rlt_schedule_type);
		rltAllDay = (RelativeLayout) findViewById(R.id.rlt_schedule_all_day);
		rltStartTime = (RelativeLayout) findViewById(R.id.rlt_schedule_start_time);
		rltEndTime = (RelativeLayout) findViewById(R.id.rlt_schedule_end_time);
		rltPrivacy = (RelativeLayout) findViewById(R.id.rlt_schedule_privacy_type);
		edtSubject = (EditText) findViewById(R.id.edt_schedule_subject);
		ckbAllDay = (CheckBox) findViewById(R.id.ckb_schedule_row_all_day);
		tvScheduleType = (TextView) findViewById(R.id.tv_schedule_type_content);
		tvStartTime = (TextView) findViewById(R.id.tv_schedule_start_time_content);
		tvEndTime = (TextView) findViewById(R.id.tv_schedule_end_time_content);
		tvCalendarName = (TextView) findViewById(R.id.tv_schedule_belong_calendar_content);
		tvSubmit = (TextView) findViewById(R.id.tv_schedule_commit);
		rltCalendar = (RelativeLayout) findViewById(R.id.rlt_schedule_belong_calendar);
		// The type row is looked up a second time here, so both fields refer to one view and
		// onClick handles it under rlt_schedule_type.
		rltCalendarTag = (RelativeLayout) findViewById(R.id.rlt_schedule_type);
		setonViewsClicks();
	}

	private void setonViewsClicks() {
		rltScheduleType.setOnClickListener(this);
		rltAllDay.setOnClickListener(this);
		rltStartTime.setOnClickListener(this);
		rltEndTime.setOnClickListener(this);
		rltPrivacy.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		rltCalendar.setOnClickListener(this);
		rltCalendarTag.setOnClickListener(this);
	}
	
	/**
	 * Called from the tag chooser: makes the picked row the only default and copies its value into
	 * ctagid and its text into the type row; position must be a valid index into scheTagList.
	 */
	public void setTagSelected(int position) {
		if (scheTagList != null && scheTagList.size() > 0) {
			scheTagList.get(position).setDefault(true);
			eventDetailValue.setCtagid(scheTagList.get(position).getValue());
			tvScheduleType.setText(scheTagList.get(position).getTxt());
			for (int i = 0; i < scheTagList.size(); i++) {
				if (i != position) {
					scheTagList.get(i).setDefault(false);
				}
			}
		}
	}

	/**
	 * Calendar counterpart of setTagSelected: makes the picked row the only default and copies its
	 * value into ckdid and its text into the calendar row.
	 */
	public void setBelongCalendarData(int position) {
		if (calendarList != null && calendarList.size() > 0) {
			calendarList.get(position).setDefault(true);
			eventDetailValue.setCkdid(calendarList.get(position).getValue());
			tvCalendarName.setText(calendarList.get(position).getTxt());
			for (int i = 0; i < calendarList.size(); i++) {
				if (i != position) {
					calendarList.get(i).setDefault(false);
				}
			}
		}
	}

	/**
	 * Flags every row whose value equals tagID and clears the others; with duplicate values all
	 * matches are flagged and the last one sets ctagid and the text. tagID must be non-null while
	 * the list has rows, since equals is called on it.
	 */
	public void setTagDefault(String tagID) {
		for (int i = 0; i < scheTagList.size(); i++) {
			if (tagID.equals(scheTagList.get(i).getValue())) {
				scheTagList.get(i).setDefault(true);
				eventDetailValue.setCtagid(scheTagList.get(i).getValue());
				tvScheduleType.setText(scheTagList.get(i).getTxt());
			} else {
				scheTagList.get(i).setDefault(false);
			}
		}
	}

	/**
	 * Same matching as setTagDefault, applied to calendarList and ckdid.
	 */
	public void setBelongCalendar(String ckdid) {
		for (int i = 0; i < calendarList.size(); i++) {
			if (ckdid.equals(calendarList.get(i).getValue())) {
				calendarList.get(i).setDefault(true);
				eventDetailValue.setCkdid(calendarList.get(i).getValue());
				tvCalendarName.setText(calendarList.get(i).getTxt());
			} else {
				calendarList.get(i).setDefault(false);
			}
		}
	}

	/**
	 * All-day is decided only by isallday equal to IS_ALL_DAY_EVENT (0); every other value counts
	 * as timed.
	 */
	public boolean isAllDay(){
		return eventDetailValue.getIsallday() == IS_ALL_DAY_EVENT;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_schedule_commit://提交
			// Only a non-blank subject is sent, trimmed; otherwise a toast asks for one.
			if (!TextUtils.isEmpty(edtSubject.getText().toString().trim())) {
				// The mode is read again from the extras rather than typeNewOrEdit; 0 creates and
				// any other value edits.
				if (getIntent().getExtras().getInt("key_schedule_new_or_edt") == 0) {
					startProgressDialog(true);
					// A new event sends a fixed string literal in the id slot, where the edit
					// branch sends the event's caetid; the other arguments are the same in both
					// branches.
					RequestService.operCalendarEvent(this, "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", CloudTrainingApplication.getUser(this).getAccno(), Constants.INDUSTRY_NO, edtSubject.getText().toString().trim(), eventDetailValue.getCkdid(), eventDetailValue.getCtagid(), eventDetailValue.getStartdate(), eventDetailValue.getEnddate(), eventDetailValue.getIsallday());
				} else {
					startProgressDialog(true);
					RequestService.operCalendarEvent(this, eventDetailValue.getCaetid(), CloudTrainingApplication.getUser(this).getAccno(), Constants.INDUSTRY_NO, edtSubject.getText().toString().trim(), eventDetailValue.getCkdid(), eventDetailValue.getCtagid(), eventDetailValue.getStartdate(), eventDetailValue.getEnddate(), eventDetailValue.getIsallday());
				}
			} else {
				showToast("请输入日程主题");
			}
			break;
		case R.id.rlt_schedule_belong_calendar://所属台历
			// The calendar list is fetched only while none is held; success then fills
			// calendarList and opens the chooser.
			if (belongCalnedar != null && belongCalnedar.size() > 0) {
				showBelongCalendar();
			} else {
				startProgressBar();
				RequestService.queryCalendar(this, CloudTrainingApplication.getUser(this).getAccno());
			}
			break;
		case R.id.rlt_schedule_type://日程类型
			if (queryCalendarTags != null && queryCalendarTags.size() > 0) {
				showCalendarTag();
			} else {
				startProgressBar();
				// Tags are requested by the user's organisation id with a fixed 0 argument;
				// success fills scheTagList and opens the chooser.
				RequestService.queryCalendarTag(this, CloudTrainingApplication.getUser(this).getOrgid(), 0);
			}
			break;
		case R.id.rlt_schedule_all_day://全天
			// The whole row toggles the box, which is then read back to choose the new mode.
			ckbAllDay.setChecked(ckbAllDay.isChecked() ? false : true);
			if (ckbAllDay.isChecked()) {
				eventDetailValue.setIsallday(IS_ALL_DAY_EVENT);
				// Values are reset before the texts in both branches: checking stores date-only
				// strings and unchecking rebuilds date-time strings, so earlier picks are
				// replaced.
				setStartEndViewNoUseValue();
				setStartEndViewNoUse();
				
			}else{
				eventDetailValue.setIsallday(IS_NOT_ALL_DAY_EVENT);
				setStartEndViewNormalValue();
				setStartEndViewNormal();
			}
			break;
		case R.id.rlt_schedule_start_time://开始时间
			// The picker opens only when a start string is present; the flag !isAllDay() asks it
			// for a time part, and getSelectedDate parses the current start as its initial value.
			if (!TextUtils.isEmpty(eventDetailValue.getStartdate())) {
				timePickerDialog = new TimePickerDialog(this, -2, CloudTrainingApplication.getScreenWidth(this), R.layout.dialog_time_picker, Gravity.CENTER, true, !isAllDay(), getSelectedDate(eventDetailValue.getStartdate()), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						timePickerDialog.cancel();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String pickValue = isAllDay() ? timePickerDialog.getPickDateValue() : timePickerDialog.getPickDateValue() + " " + timePickerDialog.getPickTimeValue();
						// Start and end are compared as strings; when both share the same
						// zero-padded format, text order equals time order, so 09:30 sorts before
						// 10:00 on the same day.
						if (pickValue.compareTo(eventDetailValue.getEnddate()) > 0) {
							showToast("开始时间不能晚于结束时间");
						} else {
							tvStartTime.setText(isAllDay() ? timePickerDialog.getPickDateDisplay() : timePickerDialog.getPickDateDisplay() + " " + timePickerDialog.getPickTimeDisplay());
							// The stored start follows isAllDay(), as the displayed text does.
							eventDetailValue.setStartdate(pickValue);
							timePickerDialog.cancel();
						}
					}
				});
				timePickerDialog.show();
			}
			break;
		case R.id.rlt_schedule_end_time://结束时间
			if (!TextUtils.isEmpty(eventDetailValue.getEnddate())) {
				timePickerDialog = new TimePickerDialog(this, -2, CloudTrainingApplication.getScreenWidth(this), R.layout.dialog_time_picker, Gravity.CENTER, true, !isAllDay(), getSelectedDate(eventDetailValue.getEnddate()), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						timePickerDialog.cancel();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// pickValue takes the same shape as the stored value for the current mode,
						// which the string comparison below relies on.
						String pickValue = isAllDay() ? timePickerDialog.getPickDateValue() : timePickerDialog.getPickDateValue() + " " + timePickerDialog.getPickTimeValue();
						// The same string ordering rule as the start check applies here.
						if (pickValue.compareTo(eventDetailValue.getStartdate()) < 0) {
							showToast("结束时间不能早于开始时间");
						} else {
							tvEndTime.setText(isAllDay() ? timePickerDialog.getPickDateDisplay() : timePickerDialog.getPickDateDisplay() + " " + timePickerDialog.getPickTimeDisplay());
							// The stored end follows isAllDay(), as the start does.
							eventDetailValue.setEnddate(pickValue);
							timePickerDialog.cancel();
						}
					}
				});
				timePickerDialog.show();
			}
			break;
		}
	}

	/**
	 * Parses with yyyy-MM-dd HH:mm for timed events and yyyy-MM-dd for all-day ones; on a parse
	 * error it prints the trace and returns null.
	 */
	private Date getSelectedDate(String time){
		Date date = null;
		SimpleDateFormat sdf;
		if(!isAllDay()){
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				date =  sdf.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date =  sdf.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return date;
	}

	/**
	 * Texts shown when leaving all-day mode: the date part (the date extra for new events, the
	 * stored start and end dates for edits) plus the current time and the 60-minute value,
	 * matching what setStartEndViewNormalValue stores.
	 */
	public void setStartEndViewNormal() {
		switch (typeNewOrEdit) {
		case VALUE_NEW_SCHEDULE:
			tvStartTime.setText(CalendarUtil.formatDataWithChn(startTime, true) + " " + CalendarUtil.getCurrTimeHoursMinute());
			tvEndTime.setText(CalendarUtil.formatDataWithChn(startTime, true) + " " + CalendarUtil.getAfterLineTimHoursMinute(60));
			break;
		case VALUE_EDIT_SCHEDULE:
			tvStartTime.setText(CalendarUtil.formatDateWithChnWithOutTime(editStartDateValue) + " " + CalendarUtil.getCurrTimeHoursMinute());
			tvEndTime.setText(CalendarUtil.formatDateWithChnWithOutTime(editEndDateValue) + " " + CalendarUtil.getAfterLineTimHoursMinute(60));
			break;
		default:
			break;
		}
	}

	/**
	 * Stored values for leaving all-day mode; an edit keeps its own dates but always takes the
	 * current time, not its original time halves.
	 */
	public void setStartEndViewNormalValue() {
		switch (typeNewOrEdit) {
		case VALUE_NEW_SCHEDULE:
			eventDetailValue.setStartdate(startTime + " " + CalendarUtil.getCurrTimeHoursMinute());
			eventDetailValue.setEnddate(startTime + " " + CalendarUtil.getAfterLineTimHoursMinute(60));
			break;
		case VALUE_EDIT_SCHEDULE:
			eventDetailValue.setStartdate(editStartDateValue + " " + CalendarUtil.getCurrTimeHoursMinute());
			eventDetailValue.setEnddate(editEndDateValue + " " + CalendarUtil.getAfterLineTimHoursMinute(60));
			break;
		default:
			break;
		}
	}

	/**
	 * Texts shown when entering all-day mode: date only, with start and end on the same date for a
	 * new event.
	 */
	public void setStartEndViewNoUse(){
		switch (typeNewOrEdit) {
		case VALUE_NEW_SCHEDULE:
			tvStartTime.setText(CalendarUtil.formatDataWithChn(startTime, true));
			tvEndTime.setText(CalendarUtil.formatDataWithChn(startTime, true));
			break;
		case VALUE_EDIT_SCHEDULE:
			tvStartTime.setText(CalendarUtil.formatDateWithChnWithOutTime(editStartDateValue));
			tvEndTime.setText(CalendarUtil.formatDateWithChnWithOutTime(editEndDateValue));
			break;
		default:
			break;
		}
	}

	/**
	 * For a new event, start and end both become the date extra; an edit keeps its own start and
	 * end dates.
	 */
	public void setStartEndViewNoUseValue(){
		switch (typeNewOrEdit) {
		case VALUE_NEW_SCHEDULE:
			eventDetailValue.setStartdate(startTime);
			eventDetailValue.setEnddate(startTime);
			break;
		case VALUE_EDIT_SCHEDULE:
			eventDetailValue.setStartdate(editStartDateValue);
			eventDetailValue.setEnddate(editEndDateValue);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds four fixed reminder choices in display order (none, one day, two hours, ten minutes),
	 * each pairing a label with a value key.
	 */
	public List<DialogListBean> getRemindList() {
		List<DialogListBean> result = new ArrayList<DialogListBean>();
		DialogListBean noRemind = new DialogListBean();
		noRemind.setTxt("不提醒");
		noRemind.setValue("no_calalerttype");
		DialogListBean onDayRemind = new DialogListBean();
		onDayRemind.setTxt("提前1天");
		onDayRemind.setValue("one_day_calalerttype");
		DialogListBean twoHoursRemind = new DialogListBean();
		twoHoursRemind.setTxt("提前2小时");
		twoHoursRemind.setValue("two_hou_calalerttype");
		DialogListBean tenMinuRemind = new DialogListBean();
		tenMinuRemind.setTxt("提前10分钟");
		tenMinuRemind.setValue("ten_min_calalerttype");
		result.add(noRemind);
		result.add(onDayRemind);
		result.add(twoHoursRemind);
		result.add(tenMinuRemind);
		return result;
	}

	@Override
	public void success(Events<Enum<?>> enumEvents, Object data) {
		// The progress dialog is stopped for every result; the progress bar only for the two list
		// queries that started it.
		stopProgressDialog();
		switch ((RequestMethod) enumEvents.type) {
		case queryCalendarTag:
			stopProgressBar();
			queryCalendarTags = (ArrayList<QueryCalendarTag>) data;
			// Cleared before refilling so repeat queries do not stack rows; the tag carried by the
			// passed-in event is pre-flagged default.
			scheTagList.clear();
			if (queryCalendarTags != null && queryCalendarTags.size() > 0) {
				for (int i = 0; i < queryCalendarTags.size(); i++) {
					QueryCalendarTag qct = queryCalendarTags.get(i);
					DialogListBean dlb = new DialogListBean();
					dlb.setValue(qct.getCtagid());
					dlb.setTxt(qct.getCtag());
					if (events != null && !TextUtils.isEmpty(events.getCtagid())) {
						if (events.getCtagid().equals(qct.getCtagid())) {
							dlb.setDefault(true);
						}
					}
					scheTagList.add(dlb);
				}
			}
			// The chooser is opened even for an empty result; showCalendarTag then clears ctagid
			// and shows a toast.
			showCalendarTag();
			
			break;
		case queryCalendar:
			stopProgressBar();
			belongCalnedar = (ArrayList<QueryCalendar>) data;
			calendarList.clear();
			if (belongCalnedar != null && belongCalnedar.size() > 0) {
				for (int i = 0; i < belongCalnedar.size(); i++) {
					QueryCalendar qc = belongCalnedar.get(i);
					DialogListBean dlb = new DialogListBean();
					dlb.setValue(qc.getCkdid());
					dlb.setTxt(qc.getCkdname());
					// Uses the current ckdid, so a calendar already picked on this screen is
					// flagged default.
					if (eventDetailValue != null && !TextUtils.isEmpty(eventDetailValue.getCkdid())) {
						if (eventDetailValue.getCkdid().equals(qc.getCkdid())) {
							dlb.setDefault(true);
						}
					}
					calendarList.add(dlb);

				}
			}
			showBelongCalendar();
			
			break;
		case operCalendarEvent:
			eventDetailValue.setEventtitle(edtSubject.getText().toString().trim());
			// The tag name is taken from the row's text, which shows whatever the last tag
			// selection set.
			eventDetailValue.setCtagname(tvScheduleType.getText().toString());
			eventDetailValue.setCtagid(eventDetailValue.getCtagid());
			eventDetailValue.setMemname(CloudTrainingApplication.getUser(ScheduleNewActivity.this).getMemname());

			// Once the server accepts, the event is stored locally: an edit whose row id is
			// non-zero updates it and anything else inserts; result code 1 is set before
			// finishing.
			if (eventDetailValue.getId() != 0 && getIntent().getExtras().getInt("key_schedule_new_or_edt") == 1) {//修改
				CalendarScheduleDbUtil.modifyCalendarDetailData(eventDetailValue);
			} else {//保存
				CalendarScheduleDbUtil.insertCalendarDetailData(eventDetailValue);
			}
			setResult(1);
			finish();
			break;

		default:
			break;
		}
	}

	private void showCalendarTag(){
		if (scheTagList != null && scheTagList.size() > 0) {
			AlertUtil.showListAlertDialog(ScheduleNewActivity.this, scheTagList, new AlertUtil.CallBackListChooseAlertDialog() {
				@Override
				public void choose(int position) {
					setTagSelected(position);
				}
				@Override
				public void cancel() {
				}
			});
		} else {
			// With no tags available, the event's tag id is cleared.
			eventDetailValue.setCtagid("");
			showToast("当前无标签");
		}
	}
	private void showBelongCalendar(){
		if (calendarList != null && calendarList.size() > 0) {
			AlertUtil.showListAlertDialog(ScheduleNewActivity.this, calendarList, new AlertUtil.CallBackListChooseAlertDialog() {
				@Override
				public void choose(int position) {
					setBelongCalendarData(position);
				}
				@Override
				public void cancel() {
				}
			});
		} else {
			// With no calendars available, the event's calendar id is cleared.
			eventDetailValue.setCkdid("");
			showToast("当前无台历");
		}
	}

	@Override
	public void fail(Events<Enum<?>> enumEvents, Object data) {
		// The result goes to the base class first, then the indicators are stopped as in success.
		super.fail(enumEvents, data);
		stopProgressDialog();
		switch ((RequestMethod) enumEvents.type) {
		case queryCalendarTag:
			stopProgressBar();
			break;
		case queryCalendar:
			stopProgressBar();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page statistics are reported on each resume and pause, after the base class call.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
