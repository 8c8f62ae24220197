/*
 * Lists a user's past attempts at an exam, one row per attempt. Each row shows a running number,
 * the start and end times, and the score. Child views are cached in a ViewHolder kept in each
 * row's tag.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.GetMyExamScoreList;

import java.util.ArrayList;

public class ExamHistoryAnswerListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GetMyExamScoreList.GetMyExamScore> listDatas;

	public ExamHistoryAnswerListAdapter(Context context, ArrayList<GetMyExamScoreList.GetMyExamScore> listDatas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listDatas = listDatas;
	}

	@Override
	public int getCount() {
		return listDatas != null ? listDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listDatas != null ? listDatas.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_exam_history_answer, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_exam_history_answer_time_txt);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_exam_history_answer_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetMyExamScoreList.GetMyExamScore getMyExamScore = listDatas.get(position);
		String ansdates = getMyExamScore.getAnsdates();
		String ansdatee = getMyExamScore.getAnsdatee();
		String score = getMyExamScore.getAsnscore();
		// Rows with an empty start time or score are skipped, so a recycled view keeps the
		// previous item's text.
		if(getMyExamScore!=null&&!TextUtils.isEmpty(ansdates) && !TextUtils.isEmpty(score)){
			try {
				// Characters 5 to 15 of a "yyyy-MM-dd HH:mm:ss" value give the "MM-dd HH:mm" part.
				// A shorter string or a null end time throws inside the try block, leaving the
				// time label unchanged while the score is still shown.
				holder.tv_time.setText((position + 1) + ".   " + ansdates.substring(5, 16) + "  —  " + ansdatee.substring(5, 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.tv_score.setText(score + "分");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_time;
		TextView tv_score;
	}
}
