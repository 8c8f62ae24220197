/*
 * Builds the rows of an exam list, recycling each row's views through an ExamHolder kept in the
 * view tag. getView fills in the picture, name, price and type. It then picks the status tag and
 * the bottom bar from the exam status when the user has applied, or from the application status
 * when not. The bottom bar shows a countdown, a status text or a score. After that, isMyExam can
 * override the result: the general list hides the bar in favour of the organisation name, and the
 * user's own list marks deleted exams with a grey tag.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.util.CommonTool;

import java.util.List;

public class ExamAdapter extends BaseAdapter {
	/**
	 * Colour ints in ARGB form with full alpha; used as the text colour for a paid price and for
	 * the free label.
	 */
	private final int COLOR_PRICE = 0xffff9123;
	private final int COLOR_FREE = 0xff319a19;
	private Context context;
	private LayoutInflater inf;
	private List<GetMyExamList.GetMyExam> list;
	/**
	 * Decides whether the bottom bar shows the countdown, status and score, or the organisation
	 * name.
	 */
	private boolean isMyExam = false;

	public ExamAdapter(Context context, List<GetMyExamList.GetMyExam> list, boolean isMyExam) {
		super();
		this.context = context;
		inf = LayoutInflater.from(context);
		this.list = list;
		this.isMyExam = isMyExam;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GetMyExamList.GetMyExam dataTemp = list.get(position);
		ExamHolder holder = null;
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_exam, null);
			holder = new ExamHolder();
			holder.line = convertView.findViewById(R.id.v_item_exam_line);
			holder.lltStatus = (LinearLayout) convertView
					.findViewById(R.id.llt_item_exam_status);
			holder.ivExamDone = (ImageView) convertView
					.findViewById(R.id.iv_item_exam_done);
			holder.tvExamStatus = (TextView) convertView
					.findViewById(R.id.tv_item_exam_status);
			holder.ivExamPic = (ImageView) convertView
					.findViewById(R.id.iv_item_exam_pic);
			holder.tvExamName = (TextView) convertView
					.findViewById(R.id.tv_item_exam_name);
			holder.tvExamType = (TextView) convertView
					.findViewById(R.id.tv_item_exam_type);
			holder.tvExamPrice = (TextView) convertView
					.findViewById(R.id.tv_item_exam_price);
			holder.lltBarCountdown = (LinearLayout) convertView
					.findViewById(R.id.llt_item_exam_bar_countdown);
			holder.tvBarCountdownTitle = (TextView) convertView
					.findViewById(R.id.tv_item_exam_bar_countdown_title);
			holder.tvBarCountdown = (TextView) convertView
					.findViewById(R.id.tv_item_exam_bar_countdown);
			holder.tvBarStatus = (TextView) convertView
					.findViewById(R.id.tv_item_exam_bar_status);
			holder.tvBarOrgName = (TextView) convertView
					.findViewById(R.id.tv_item_exam_bar_org_name);
			holder.lltBarScore = (LinearLayout) convertView
					.findViewById(R.id.llt_item_exam_bar_score);
			holder.tvBarScore = (TextView) convertView
					.findViewById(R.id.tv_item_exam_bar_score);
			convertView.setTag(holder);
		} else {
			holder = (ExamHolder) convertView.getTag();
		}
		// Only the first row clears the margins of its line view; the other rows keep the margins
		// the layout gives them.
		if (position == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.line
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			holder.line.setLayoutParams(lp);
		}

		// The failure image goes in first so a recycled row never shows the previous exam's
		// picture while the new one loads.
		holder.ivExamPic.setImageResource(R.drawable.img_loading_fail_original);
		CloudTrainingApplication.loadImage(context,holder.ivExamPic,dataTemp.getExmpic(), R.drawable.img_loading_fail_original);
		holder.tvExamName.setText(dataTemp.getExmname());

		// 考试价格
		if (Tools.is0orNull(dataTemp.getExmamt())) {
			holder.tvExamPrice.setText("免费");
			holder.tvExamPrice.setTextColor(ColorStateList.valueOf(COLOR_FREE));
		} else {
			holder.tvExamPrice
					.setText("￥" + CommonTool.formatMoney(Double.parseDouble(dataTemp.getExmamt()), 2));
			holder.tvExamPrice.setTextColor(ColorStateList.valueOf(COLOR_PRICE));
		}

		// 考试类型
		if ("formal".equals(dataTemp.getExmtype())) {
			holder.tvExamType.setText("正式考试");
		} else if ("simulation".equals(dataTemp.getExmtype())) {
			holder.tvExamType.setText("模拟考试");
		} else {
			holder.tvExamType.setText("类型：未知");
		}

		// -999 is the fallback when getMaxscore throws. It falls outside every value checked below
		// (0 and up, -2, -1), so those rows hide both the score and the status text.
		int maxScore = -999;
		try {
			maxScore = dataTemp.getMaxscore();
		} catch (Exception e) {
		}
		// 是否已报名
		if (dataTemp.getIsapply()) {
			// 考试状态 考试未开始 / 考试中 / 已结束
			switch (dataTemp.getExamStatus()) {
			case 1: // 考试未开始
				holder.lltStatus.setBackgroundResource(R.drawable.ic_tag_green);
				holder.ivExamDone.setVisibility(View.GONE);
				holder.lltBarCountdown.setVisibility(View.VISIBLE);
				holder.tvBarStatus.setVisibility(View.GONE);
				holder.lltBarScore.setVisibility(View.GONE);
				holder.tvExamStatus.setText("考试未开始");
				holder.tvBarCountdownTitle.setText("距离开考:");
				// The time is divided by 1000 and passed as a string. For example, 90000 becomes
				// "90" before Tools.formatSecondForShow formats it.
				holder.tvBarCountdown.setText(Tools.formatSecondForShow(dataTemp.getExamTime() / 1000 + ""));
				break;
			case 2: // 考试中
				holder.lltStatus.setBackgroundResource(R.drawable.ic_tag_blue);
				holder.tvExamStatus.setText("考试中");
				holder.lltBarCountdown.setVisibility(View.GONE);
				// Score codes: 0 or more is a real score, shown in points; -2 shows the "results
				// being published" text; -1 shows "in exam" here and "absent" in the ended case.
				if (maxScore >= 0) {
					holder.ivExamDone.setVisibility(View.VISIBLE);
					holder.tvBarStatus.setVisibility(View.GONE);
					holder.lltBarScore.setVisibility(View.VISIBLE);
					holder.tvBarScore.setText(maxScore + "分");
				} else if (maxScore == -2) {
					// 成绩公布中
					holder.ivExamDone.setVisibility(View.VISIBLE);
					holder.tvBarStatus.setVisibility(View.VISIBLE);
					holder.tvBarStatus.setText("成绩发布中");
					holder.lltBarScore.setVisibility(View.GONE);
				} else if (maxScore == -1) {
					// 考试中
					holder.ivExamDone.setVisibility(View.GONE);
					holder.tvBarStatus.setVisibility(View.VISIBLE);
					holder.tvBarStatus.setText("考试中");
					holder.lltBarScore.setVisibility(View.GONE);
				} else {
					// 不显示状态
					holder.ivExamDone.setVisibility(View.GONE);
					holder.tvBarStatus.setVisibility(View.GONE);
					holder.lltBarScore.setVisibility(View.GONE);
				}

				break;
			case 3: // 已结束
				holder.lltStatus.setBackgroundResource(R.drawable.ic_tag_grey);
				holder.tvExamStatus.setText("已结束");
				holder.ivExamDone.setVisibility(View.GONE);
				holder.lltBarCountdown.setVisibility(View.GONE);
				if (maxScore >= 0) {
					holder.tvBarStatus.setVisibility(View.GONE);
					holder.lltBarScore.setVisibility(View.VISIBLE);
					holder.tvBarScore.setText(maxScore + "分");
				} else if (maxScore == -2) {
					// 成绩公布中
					holder.tvBarStatus.setVisibility(View.VISIBLE);
					holder.tvBarStatus.setText("成绩发布中");
					holder.lltBarScore.setVisibility(View.GONE);
				} else if (maxScore == -1) {
					// 已结束 / 缺考
					holder.tvBarStatus.setVisibility(View.VISIBLE);
					holder.tvBarStatus.setText("缺考");
					holder.lltBarScore.setVisibility(View.GONE);
				} else {
					// 不显示状态
					holder.tvBarStatus.setVisibility(View.GONE);
					holder.lltBarScore.setVisibility(View.GONE);
				}
				break;
			}
		} else {
			// 报名状态 报名未开始 / 报名中 / 报名结束
			switch (dataTemp.getApplyStatus()) {
			case 1: // 报名未开始
				holder.lltStatus.setBackgroundResource(R.drawable.ic_tag_green);
				holder.ivExamDone.setVisibility(View.GONE);
				holder.lltBarCountdown.setVisibility(View.VISIBLE);
				holder.tvBarStatus.setVisibility(View.GONE);
				holder.lltBarScore.setVisibility(View.GONE);
				holder.tvExamStatus.setText("报名未开始");
				holder.tvBarCountdownTitle.setText("距离报名:");
				holder.tvBarCountdown.setText(Tools.formatSecondForShow(dataTemp.getApplyTime() / 1000 + ""));
				break;
			case 2: // 报名中
				holder.lltStatus.setBackgroundResource(R.drawable.ic_tag_blue);
				holder.ivExamDone.setVisibility(View.GONE);
				holder.lltBarCountdown.setVisibility(View.VISIBLE);
				holder.tvBarStatus.setVisibility(View.GONE);
				holder.lltBarScore.setVisibility(View.GONE);
				holder.tvExamStatus.setText("报名中");
				// An application time of -1 means there is no time limit, so the countdown is
				// replaced by a fixed title and empty text.
				if (dataTemp.getApplyTime() == -1) {
					holder.tvBarCountdownTitle.setText("不限报名时间");
					holder.tvBarCountdown.setText("");
				} else {
					holder.tvBarCountdownTitle.setText("距报名结束:");
					holder.tvBarCountdown.setText(Tools.formatSecondForShow(dataTemp.getApplyTime() / 1000 + ""));
				}
				break;
			case 3: // 报名结束
				holder.lltStatus.setBackgroundResource(R.drawable.ic_tag_grey);
				holder.ivExamDone.setVisibility(View.GONE);
				holder.lltBarCountdown.setVisibility(View.VISIBLE);
				holder.tvBarStatus.setVisibility(View.GONE);
				holder.lltBarScore.setVisibility(View.GONE);
				holder.tvExamStatus.setText("报名结束");
				holder.tvBarCountdownTitle.setText("");
				holder.tvBarCountdown.setText("");
				break;
			}
		}

		// This runs after the status switch and overrides it. In the general list the countdown,
		// status and score are always hidden and the organisation name is shown, whatever the
		// switch set.
		if (!isMyExam) {
			// 如果是所有考试

			// 使用机构名称
			holder.tvBarOrgName.setText(dataTemp.getOrgname());
			holder.tvBarOrgName.setVisibility(View.VISIBLE);
			// 不展示进度条和状态
			holder.lltBarCountdown.setVisibility(View.GONE);
			holder.tvBarStatus.setVisibility(View.GONE);
			holder.lltBarScore.setVisibility(View.GONE);
		} else {
			// 如果是我的考试
			if (dataTemp.getIsdelete().equals("9")) {
				holder.tvExamStatus.setText("已失效");
				holder.lltStatus
						.setBackgroundResource(R.drawable.ic_tag_grey);
			}
		}

		return convertView;
	}

	/**
	 * Holds one row's child views so that getView does not call findViewById again for recycled
	 * rows.
	 */
	private class ExamHolder {
		public LinearLayout lltBarScore;
		public TextView tvBarScore;
		public TextView tvBarStatus;
		public View line;
		public LinearLayout lltStatus;
		public ImageView ivExamDone;
		public TextView tvExamStatus;
		public ImageView ivExamPic;
		public TextView tvExamName;
		public TextView tvExamType;
		public TextView tvExamPrice;
		public LinearLayout lltBarCountdown;
		public TextView tvBarCountdownTitle;
		public TextView tvBarCountdown;
		public TextView tvBarOrgName;
	}
}
