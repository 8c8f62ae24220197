/*
 * Shows today's attendance and lets the user sign in and sign out with their current location.
 * Loading starts with getServerDate. Its success handler sets the date, the weekday and two
 * ticking clocks from the server time, then requests the day's records, whose count decides which
 * button is active and which finished panels are filled. A sign-in or sign-out waits for a
 * location fix, freezes its clock and saves the position; the attendSign result reloads the
 * records. The field tag tells that handler which clock to redraw, and onDestroy cancels both
 * timers.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetAttendance;
import com.welvelin.cloudtraining.bean.MenuListItem;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.MenuPopUtils;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 考勤activity
 */
public class AttendanceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * All formatting runs on the main thread, including the timer ticks, which post through
	 * runOnUiThread, so these formatters are never used from the Timer threads.
	 */
	private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
	private TextView tvData;//显示的日期
	private TextView tvWeekday;// 显示星期
	private Button btnStartWork;//签到
	private Button btnOutWork;//签退
	private TextView tvStartWork,tvOutWork;
	private int[] res = new int[]{R.drawable.ic_menu};
	private MenuPopUtils menuPopUtils;
	private List<MenuListItem> menuList;
	private RelativeLayout rltStart,rltEnd;
	private LinearLayout rltStartFinished,rltEndFinished;
	private long serverTime;
	private TextView tvTimeStart,tvStatusStart,tvAttStartAddress;
	private TextView tvTimeEnd,tvStatusEnd,tvEndOffAddress;
	/**
	 * Each clock has its own Timer. A cancelled Timer cannot be scheduled again, so cancelling one
	 * on a location fix stops that clock for the rest of this screen's life.
	 */
	private Timer timerStart = new Timer();
	private Timer timerEnd = new Timer();
	/**
	 * Millisecond counters seeded from the server time and advanced by 1000 per tick; they, not
	 * the device clock, drive the two displayed times.
	 */
	private long startTime,endTime;
	/**
	 * Set to 1 by the sign-in button and to 2 as soon as the sign-out dialog is shown, even if the
	 * dialog is then cancelled; attendSign uses it to pick the clock to redraw.
	 */
	private int tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before addViews, so menuList is ready when the title-bar menu button opens the
		// popup.
		getMenuList();
		addViews(R.layout.l_attendance, R.drawable.ic_back, "考勤", res, null);
		super.onCreate(savedInstanceState);
		menuPopUtils = new MenuPopUtils(this);
		setButtonRightLltOneOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuPopUtils.initPopupWindow(menuList, new MenuPopUtils.OnPopItemClick() {

					@Override
					public void onPopItemClick(int position) {
						// The menu holds a single entry, so position 0 is the attendance record
						// screen.
						if(position == 0){
							Intent intent = new Intent(AttendanceActivity.this, AttendanceRecordActivity.class);
							startActivity(intent);
						}
					}
				}, lltTitleRight);
			}
		});
		initViews();
		loadingData();
		startProgressBar();
		// The records request is not sent here; it follows the getServerDate success, so the
		// clocks are set first.
		getDate();
	}
	public void getDate(){
		RequestService.getServerDate(AttendanceActivity.this);
	}
	private void getAttendanceInfo() {
		RequestService.getAttendanceApp(AttendanceActivity.this, CloudTrainingApplication.getUser(this).getAccno(),
				AskActivity.IGNOE);
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		tvData = (TextView) findViewById(R.id.l_attendance_date);
		tvWeekday = (TextView) findViewById(R.id.tv_attendance_weekday);
		btnStartWork = (Button) findViewById(R.id.btn_attendance_start_work_time);
		btnOutWork = (Button) findViewById(R.id.btn_attendance_out_off_work);
		tvStartWork = (TextView) findViewById(R.id.tv_attendance_start_work_time);
		tvOutWork = (TextView) findViewById(R.id.tv_attendance_out_off_time);
		rltStart = (RelativeLayout) findViewById(R.id.rlt_attendance_start_work);
		rltEnd = (RelativeLayout) findViewById(R.id.rlt_attendance_end_work);
		rltStartFinished = (LinearLayout) findViewById(R.id.llt_attendance_start_work_finished);
		rltEndFinished = (LinearLayout) findViewById(R.id.llt_attendance_end_work_finished);
		tvTimeStart = (TextView) findViewById(R.id.tv_attendance_start_time);
		tvStatusStart = (TextView) findViewById(R.id.tv_attendance_start_time_status);
		tvAttStartAddress = (TextView) findViewById(R.id.tv_attendance_start_work_address);
		tvTimeEnd = (TextView) findViewById(R.id.tv_attendance_end_time);
		tvStatusEnd = (TextView) findViewById(R.id.tv_attendance_end_status);
		tvEndOffAddress = (TextView) findViewById(R.id.tv_attendance_end_work_address);
		btnStartWork.setOnClickListener(this);
		btnOutWork.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_attendance_start_work_time://点击签到按钮
			startProgressBar();
			CloudTrainingApplication.onBdStartReceiveLocationListener(new CloudTrainingApplication.BdLocationListener() {
				@Override
				public void getLocation(BDLocation l) {
					// Stops the sign-in clock at the moment the location arrives; attendSign later
					// redraws it from the frozen startTime.
					timerStart.cancel();
					// emptyIfNull keeps missing parts out of the text, since concatenating a null
					// would put the word null into the address. With every part missing, add is
					// empty and the failure label is shown.
					String add = emptyIfNull(l.getProvince()) + emptyIfNull(l.getCity()) + emptyIfNull(l.getStreet()) + emptyIfNull(l.getStreetNumber());
					tvAttStartAddress.setText(TextUtils.isEmpty(add) ? "移动端:获取位置失败" : add);
					RequestService.saveAtdattendanceApp(AttendanceActivity.this, CloudTrainingApplication
							.getUser(AttendanceActivity.this).getAccno(),String.valueOf(l.getLongitude()),String.valueOf(l.getLatitude()), add);
					CloudTrainingApplication.mLocationClient.stop();
				}
			});
			tag=1;
			break;
		case R.id.btn_attendance_out_off_work://点击签退
			// Sign-out asks for confirmation first; only confirm starts the location request.
			AlertUtil.showConfirmAlerDialog(this, "确定签退？", "确定", "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
				
				@Override
				public void confirm() {
					startProgressBar();
					CloudTrainingApplication.onBdStartReceiveLocationListener(new CloudTrainingApplication.BdLocationListener() {
						@Override
						public void getLocation(BDLocation l) {
							// Freezes the sign-out clock the same way the sign-in callback freezes
							// its own.
							timerEnd.cancel();
							String add = emptyIfNull(l.getProvince()) + emptyIfNull(l.getCity()) + emptyIfNull(l.getStreet()) + emptyIfNull(l.getStreetNumber());
							tvEndOffAddress.setText(TextUtils.isEmpty(add) ? "移动端:获取位置失败" : add);
							RequestService.saveAtdattendanceApp(AttendanceActivity.this, CloudTrainingApplication
									.getUser(AttendanceActivity.this).getAccno(),String.valueOf(l.getLongitude()),String.valueOf(l.getLatitude()), add);
							CloudTrainingApplication.mLocationClient.stop();
						}
					});
				}
				
				@Override
				public void canceled() {
					
				}
			});
			tag =2;
			break;

		default:
			break;
		}
	}
	
	public void getMenuList() {
		menuList = new ArrayList<MenuListItem>();
		// 考勤记录
		MenuListItem item = new MenuListItem();
		item.setName("考勤记录");
		item.setResId(R.drawable.ic_attent_list);
		item.setMsgNum(0);
		menuList.add(item);
	}
	public static String getWeek(Calendar c) {  
        String week = "";  
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Monday gives 2 and 星期一; any
        // other value returns the empty string.
        int weekday = c.get(Calendar.DAY_OF_WEEK);  
        switch (weekday) {  
        case 1:  
            week = "星期日";  
            break;  
        case 2:  
            week = "星期一";  
            break;  
        case 3:  
            week = "星期二";  
            break;  
        case 4:  
            week = "星期三";  
            break;  
        case 5:  
            week = "星期四";  
            break;  
        case 6:  
            week = "星期五";  
            break;  
        case 7:  
            week = "星期六";  
            break;  
        }  
        return week;  
    } 

	@Override
	public void success(Events<Enum<?>> events, Object data) {
		switch ((RequestMethod) events.type) {
		case getServerDate:
			// onDestroy has cancelled the timers, and a cancelled Timer cannot be scheduled.
			if (isDestroyed()) break;
			// The server time arrives as epoch milliseconds in a Long and seeds the date, the
			// weekday and both clocks.
			serverTime=(Long) data;
			Calendar c = Calendar.getInstance(); 
			 c.setTimeInMillis(serverTime);
			 tvWeekday.setText(getWeek(c));
			 tvData.setText(sdfDate.format(c.getTime()));
			 tvStartWork.setText(sdfTime.format(c.getTime()));
			 tvOutWork.setText(sdfTime.format(c.getTime()));
			 startTime=serverTime;
			 endTime=serverTime;
			 TimerTask timerStartTask = new TimerTask() {
				
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							startTime=startTime+1000;
							Calendar c = Calendar.getInstance();
							c.setTimeInMillis(startTime);
							tvStartWork.setText(sdfTime.format(c.getTime()));
							
						}
					});
				}
			};
			// The first tick comes after one second, then one every second: from 09:00:00 the
			// label reads 09:00:03 after three ticks.
			timerStart.schedule(timerStartTask, 1000, 1000);
			TimerTask timerEndTask = new TimerTask() {
				
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							endTime=endTime+1000;
							Calendar c = Calendar.getInstance();
							c.setTimeInMillis(endTime);
							tvOutWork.setText(sdfTime.format(c.getTime()));
							
						}
					});
				}
			};
			timerEnd.schedule(timerEndTask, 1000, 1000);
			// Requested only after both clocks are running, so the record panels fill in after the
			// times appear.
			getAttendanceInfo();
			break;
		case attendSign:
			// Reloading the records after a save switches the buttons and fills the finished panel
			// for the new entry.
			getAttendanceInfo();
			Calendar calendar = Calendar.getInstance();
			switch (tag) {
			case 1:
				// Redraws the frozen clock from its counter, which stopped advancing when the
				// location fix cancelled its timer.
				calendar.setTimeInMillis(startTime);
				tvStartWork.setText(sdfTime.format(calendar.getTime()));
				break;
			case 2:
				calendar.setTimeInMillis(endTime);
				tvOutWork.setText(sdfTime.format(calendar.getTime()));
				break;
			}
			break;
		case getAttendanceApp:
			stopProgressBar();
			loadingDataNormally();
			List<GetAttendance> getAttendances=(List<GetAttendance>) data;
			// The record count drives the state. With none, only sign-in is enabled. With one,
			// only sign-out is enabled and the start panel is filled. With two or more, both
			// buttons are disabled and both panels are filled; records after the second are not
			// shown.
			if(getAttendances!=null&&getAttendances.size()>0){//有签到信息
				if(getAttendances.size()==1){
					btnStartWork.setBackgroundColor(getRColor(R.color.grey));
					btnStartWork.setClickable(false);
					btnOutWork.setBackgroundColor(getRColor(R.color.attendance_blue));
					btnOutWork.setClickable(true);
					setStart(getAttendances);
				}else if(getAttendances.size()>=2){
					btnStartWork.setBackgroundColor(getRColor(R.color.grey));
					btnStartWork.setClickable(false);
					btnOutWork.setBackgroundColor(getRColor(R.color.grey));
					btnOutWork.setClickable(false);
					setStart(getAttendances);
					setEnd(getAttendances);
				}
			}else{
				btnStartWork.setBackgroundColor(getRColor(R.color.attendance_blue));
				btnStartWork.setClickable(true);
				btnOutWork.setBackgroundColor(getRColor(R.color.grey));
				btnOutWork.setClickable(false);
			}
			break;
		default:
			break;
		}
	}
	public int getRColor(int colorRid){
		return getResources().getColor(colorRid);
	}
	private static String emptyIfNull(String s){ return s == null ? "" : s; }
	private void setEnd(List<GetAttendance> getAttendances) {
		// The second record is the sign-out; the caller reaches this only when there are at least
		// two.
		GetAttendance getAttendance=getAttendances.get(1);
		rltEnd.setVisibility(View.GONE);
		rltEndFinished.setVisibility(View.VISIBLE);
		tvTimeEnd.setText(splitTime(getAttendance.getAtddate()));
		String result = getAttendance.getSignresult();
		// Only result 0 turns the status green; any other result keeps the layout's colour, and
		// Tools.getStatusStr supplies the text.
		if("0".equals(result)){
			tvStatusEnd.setTextColor(getResources().getColor(R.color.attendance_green));
		}
		tvStatusEnd.setText(Tools.getStatusStr(result));
		// The address line names how the record was made. An unknown type leaves the text as it
		// was, which may be the address set by a sign-out in this session.
		if("app_sign".equals(getAttendance.getAtdtype())){
			String add = getAttendance.getPositionadd();
			if(TextUtils.isEmpty(add)){
				tvEndOffAddress.setText("移动端:获取位置失败");
			}else{
				tvEndOffAddress.setText("移动端:"+getAttendance.getPositionadd());
			}
		}else if("web_sign".equals(getAttendance.getAtdtype())){
			tvEndOffAddress.setText("网页端");
		}else if("finger_sign".equals(getAttendance.getAtdtype())){
			tvEndOffAddress.setText("指纹打卡");
		}else if("card_sign".equals(getAttendance.getAtdtype())){
			tvEndOffAddress.setText("工牌打卡");
		}
		
	}

	private void setStart(List<GetAttendance> getAttendances) {
		// The first record is the sign-in; the caller reaches this only when the list is
		// non-empty.
		GetAttendance getAttendance=getAttendances.get(0);
		rltStart.setVisibility(View.GONE);
		rltStartFinished.setVisibility(View.VISIBLE);
		tvTimeStart.setText(splitTime(getAttendance.getAtddate()));
		tvStatusStart.setText(Tools.getStatusStr(getAttendance.getSignresult()));
		String result = getAttendance.getSignresult();
		if("0".equals(result)){
			tvStatusStart.setTextColor(getResources().getColor(R.color.attendance_green));
		}
		if("app_sign".equals(getAttendance.getAtdtype())){
			String add = getAttendance.getPositionadd();
			if(TextUtils.isEmpty(add)){
				tvAttStartAddress.setText("移动端:获取位置失败");
			}else{
				tvAttStartAddress.setText("移动端:"+getAttendance.getPositionadd());
			}
		}else if("web_sign".equals(getAttendance.getAtdtype())){
			tvAttStartAddress.setText("网页端");
		}else if("finger_sign".equals(getAttendance.getAtdtype())){
			tvAttStartAddress.setText("指纹打卡");
		}else if("card_sign".equals(getAttendance.getAtdtype())){
			tvAttStartAddress.setText("工牌打卡");
		}
		
	}
	private String splitTime(String str){
		if(!TextUtils.isEmpty(str)){
			// Returns the second space-separated token, so "x 08:59:30" gives 08:59:30; an empty
			// value or one with no space gives the empty string.
			String[] split = str.split(" ");
			if(split.length>=2){
				return split[1];
			}
		}
		return "";
	}
	@Override
	public void fail(Events<Enum<?>> event, Object data) {
		super.fail(event, data);
		stopProgressBar();
		// Only the two loading requests switch to the no-data view; a failed sign save just stops
		// the progress bar and leaves the buttons as they were.
		switch ((RequestMethod) event.type) {
		case getServerDate:
			loadingNoData();
			break;
		case getAttendanceApp:
			loadingNoData();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause, so page statistics cover only the time this screen is
		// in front.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// Cancels both Timers before the views are torn down, so no tick posts to a destroyed
		// screen.
		timerStart.cancel();
		timerEnd.cancel();
		super.onDestroy();
	}
}
