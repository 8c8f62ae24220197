/*
 * Binds a list of class board topics. Each row shows the date, the poster's avatar and name, the
 * title, a marker for attached pictures, the body, a reply count and a preview of the latest
 * reply. Views are cached in a holder stored as the view tag and rebound on every call. The avatar
 * is first reset to a placeholder, then handed with the item's URL to the application's image
 * loader.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetSubjectList;
import com.welvelin.cloudtraining.view.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 班级班牌列表适配器
 */
public class ClassPlateAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;

	/**
	 * May be null, which gives a count of zero.
	 */
	private List<GetSubjectList.Subject> subjects;

	public ClassPlateAdapter(List<GetSubjectList.Subject> subjects, Context context) {
		this.subjects = subjects;
		this.context = context;
		if (context != null) {
			layoutInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return subjects != null ? subjects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns an autoboxed Integer 0 when the list is null. The cast throws ClassCastException
		// if the element is not Serializable at runtime.
		return subjects != null ? (Serializable) subjects.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GetSubjectList.Subject subject = subjects.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_class_plate, null);
			holder = new Holder();

			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_class_plate_date);
			holder.civ = (CircleImageView) convertView.findViewById(R.id.civ_item_class_plate_head);

			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_class_plate_name);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_class_plate_title);

			holder.ivHasImg = (ImageView) convertView.findViewById(R.id.iv_class_plate_has_img);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_class_plate_detail);
			holder.ivComment = (ImageView) convertView.findViewById(R.id.iv_class_plate_has_plate);
			holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_class_plate_num);
			holder.tvExpend = (TextView) convertView.findViewById(R.id.iv_class_plate_checked_plate);

			holder.tvCommentName = (TextView) convertView.findViewById(R.id.tv_class_plate_reply_name);
			holder.tvCommentContent = (TextView) convertView.findViewById(R.id.tv_class_plate_reply_content);
			holder.lltComment = (LinearLayout) convertView.findViewById(R.id.llt_class_plate_reply);

			holder.viewLine = convertView.findViewById(R.id.view_item_class_line);

			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}

		if (subject != null) {
			// 时间
			holder.tvDate.setText(subject.getTpdate());

			// 头像
			holder.civ.setImageResource(R.drawable.img_loading_fail_original);
			// The placeholder set just before this line means a recycled row does not start out
			// showing the previous poster's avatar.
			CloudTrainingApplication.loadImage(context, holder.civ, subject.getHeadimg());

			// 姓名
			holder.tvName.setText(subject.getMemname());
			holder.tvTitle.setText(subject.getTpname());

			// The picture marker shows only when haspic is exactly the string "true". Null or any
			// other value hides it.
			holder.ivHasImg.setVisibility("true".equals(subject.getHaspic()) ? View.VISIBLE : View.GONE);

			// 内容
			holder.tvContent.setText(subject.getTpdbody());

			// 回复数
			if (TextUtils.isEmpty(subject.getTopicals())) {
				// A null or empty reply count is shown as "0".
				holder.tvCommentNum.setText("0");
			}
			else {
				holder.tvCommentNum.setText(subject.getTopicals());
			}

			// 最新一条回复
			if (!TextUtils.isEmpty(subject.getLastreplyname())) {
				// Names of six or more characters keep their first five, followed by a full-width
				// colon. For example, "ABCDEFG" becomes "ABCDE：", while a five-character name is
				// kept whole.
				if (subject.getLastreplyname().length() >= 6) {
					holder.tvCommentName.setText(subject.getLastreplyname().substring(0, 5) + "：");
				}
				else {
					holder.tvCommentName.setText(subject.getLastreplyname() + "：");
				}
			}
			holder.tvCommentContent.setText(subject.getLastreplybody());

			// The reply preview and its separator line appear only when both the latest reply's
			// name and its body are non-empty. Otherwise both are removed from layout.
			if (!TextUtils.isEmpty(subject.getLastreplybody()) && !TextUtils.isEmpty(subject.getLastreplyname())) {
				holder.lltComment.setVisibility(View.VISIBLE);
				holder.viewLine.setVisibility(View.VISIBLE);
			}
			else {
				holder.lltComment.setVisibility(View.GONE);
				holder.viewLine.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	class Holder {
		// 时间
		TextView tvDate;
		// 头像
		CircleImageView civ;
		// 班牌主姓名，回复人姓名
		TextView tvName, tvCommentName;
		// 班牌标题
		TextView tvTitle;
		// 是否含有图片展示
		ImageView ivHasImg;
		// 内容详细信息
		TextView tvContent;
		ImageView ivComment;
		// 回复数
		TextView tvCommentNum;
		TextView tvExpend;
		// 回复内容
		TextView tvCommentContent;
		LinearLayout lltComment;
		// 线
		View viewLine;
	}

}
