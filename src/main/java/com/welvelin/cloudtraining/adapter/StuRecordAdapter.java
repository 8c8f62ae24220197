/*
 * Lists study records in item_sturecord rows showing study time, duration, course name and chapter
 * name. getView binds each record through a recycled StuRecordHolder. getFormatStudyLonger turns
 * the duration, given as a string of seconds, into a Chinese hours, minutes and seconds text using
 * one of the four format constants.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.StudyReclist;
import com.welvelin.cloudtraining.util.Tools;

import java.util.List;

public class StuRecordAdapter extends BaseAdapter {
	/**
	 * Templates used by getFormatStudyLonger. The largest non-zero unit, and for minutes whether
	 * seconds remain, decides which template applies.
	 */
	private static final String STUDY_LONGER_FORMAT_SECOND = "%d秒";
	private static final String STUDY_LONGER_FORMAT_HOURS = "%d小时%d分钟";
	private static final String STUDY_LONGER_FORMAT_MINUTE_SECOND = "%d分%d秒";
	private static final String STUDY_LONGER_FORMAT_MINUTE = "%d分钟";
	
	private LayoutInflater inf;
	private List<StudyReclist.Studyprocess> list;
	
	public StuRecordAdapter(Context context, List<StudyReclist.Studyprocess> list) {
		inf = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields an empty adapter instead of an exception.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudyReclist.Studyprocess tempData = list.get(position);
		StuRecordHolder holder = null;
		// Inflates and caches the four text views only for a fresh row. A recycled row already
		// carries its holder as its tag.
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_sturecord, null);
			holder = new StuRecordHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.iv_item_study_record_time);
			holder.tvKeepTime = (TextView) convertView.findViewById(R.id.tv_item_study_class_keep_time);
			holder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_item_study_record_course_name);
			holder.tvCswName = (TextView) convertView.findViewById(R.id.tv_item_study_record_cswname);
			convertView.setTag(holder);
		} else {
			holder = (StuRecordHolder) convertView.getTag();
		}

		holder.tvTime.setText(Tools.formatToYearMonthDayHourMinute(tempData.getStudytime()));
		holder.tvKeepTime.setText("持续时长:" + getFormatStudyLonger(tempData.getStudylonger()));
		String temp = tempData.getCoursename();
		// A null course name shows as the bare label instead of the text null.
		holder.tvCourseName.setText("课程：" + (temp == null ? "" : temp));
		holder.tvCswName.setText("章节：" + tempData.getCswname());
		return convertView;
	}

	/**
	 * Splits the seconds into hours, minutes and seconds; from one hour up the seconds are
	 * dropped. For example, 3725 gives 1, 2 and 5 and prints "1小时2分钟", while 125 prints "2分5秒",
	 * 120 prints "2分钟" and 45 prints "45秒". A null or non-numeric input makes parseInt throw, and
	 * the empty string is returned.
	 */
	private String getFormatStudyLonger(String studyLongerSeconds) {
		String result = "";
		try {
			int longer = Integer.parseInt(studyLongerSeconds);
			int hours = longer / 60 / 60;
			int minutes = longer / 60 % 60;
			int seconds = longer % 60;
			StringBuffer timeStr = new StringBuffer();
			if (hours > 0) {
				timeStr.append(String.format(STUDY_LONGER_FORMAT_HOURS, hours, minutes));
			} else if (minutes > 0) {
				if (seconds > 0) {
					timeStr.append(String.format(STUDY_LONGER_FORMAT_MINUTE_SECOND, minutes, seconds));
				} else {
					timeStr.append(String.format(STUDY_LONGER_FORMAT_MINUTE, minutes));
				}
			} else {
				timeStr.append(String.format(STUDY_LONGER_FORMAT_SECOND, seconds));
			}
			result = timeStr.toString();
		} catch (Exception e) {}
		return result;
	}

	private class StuRecordHolder {
		TextView tvTime;
		TextView tvKeepTime;
		TextView tvCourseName;
		TextView tvCswName;
	}
}
