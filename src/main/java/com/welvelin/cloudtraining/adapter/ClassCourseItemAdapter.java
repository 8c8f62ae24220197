/*
 * Binds a two-level expandable list of course material: each group wraps one courseware entry with
 * its list of child courseware. A group row shows a title, a type icon and an expand arrow, and a
 * child row shows an indented title and a type icon. Rows reuse recycled views through holder
 * objects kept in the view tag, so each bind resets visibility, opacity and icon. A tap on a group
 * title is passed with that group's position to the callback supplied at construction.
 */
package com.welvelin.cloudtraining.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.CourSeWare;
import com.welvelin.cloudtraining.bean.CourseExpandModel;

import java.util.List;

/**
 * 班级课程列表适配器
 */
public class ClassCourseItemAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Backing data. When it is null the group count is zero; the other accessors index it directly
	 * and expect it to be non-null.
	 */
	private List<CourseExpandModel> lists;
	/**
	 * Indent step in pixels for each underscore-separated segment of a child's number, used by
	 * marginLeftWidth.
	 */
	private final static int MARGIN_LEFT = 20;
	/**
	 * May be null, in which case taps on a group title do nothing.
	 */
	private GroupClickCallBack groupClickCallBack;

	/**
	 * Receives the position of the group whose title was tapped.
	 */
	public static interface GroupClickCallBack {
		void groupClick(int groupPosition);
	}

	/**
	 * The inflater is created only for a non-null context, and the view methods need it whenever
	 * no recycled view is passed in.
	 */
	public ClassCourseItemAdapter(List<CourseExpandModel> lists, Context context, GroupClickCallBack groupClickCallBack) {
		this.groupClickCallBack = groupClickCallBack;

		this.lists = lists;
		this.context = context;
		if (context != null) {
			layoutInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getGroupCount() {

		return lists != null ? lists.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Child count is the size of the group's child courseware list, which must be non-null.
		return lists != null ? lists.get(groupPosition).getCourSeWareChild().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return lists.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return lists.get(groupPosition).getCourSeWareChild().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Ids are the positions themselves.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	/**
	 * 一级的view
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HolderGroup holderGroup;
		// A null convertView means there is no recycled row: inflate one and cache its child views
		// in a holder stored as the tag. Otherwise reuse that cached holder.
		if (convertView == null) {
			holderGroup = new HolderGroup();
			convertView = layoutInflater.inflate(R.layout.item_class_course_group, null);

			holderGroup.tvTitle = (TextView) convertView.findViewById(R.id.tv_class_course_title);
			holderGroup.imgType = (ImageView) convertView.findViewById(R.id.img_class_course_child_type);
			holderGroup.ivExpand = (ImageView) convertView.findViewById(R.id.iv_item_class_course_expand);

			convertView.setTag(holderGroup);
		}
		else {
			holderGroup = (HolderGroup) convertView.getTag();
		}

		// 设置是否有展开标识
		if (!hasChild(groupPosition)) {
			holderGroup.ivExpand.setVisibility(View.GONE);
		}
		else {
			holderGroup.ivExpand.setVisibility(View.VISIBLE);
			if (!isExpanded) {
				holderGroup.ivExpand.setImageResource(R.drawable.ic_item_expand_close);
			}
			else {
				holderGroup.ivExpand.setImageResource(R.drawable.ic_item_expand_open);
			}
		}

		holderGroup.tvTitle.setText(lists.get(groupPosition).getCourSeWare().getCswname());

		// 点击标题时回调
		holderGroup.tvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (groupClickCallBack != null) {
					groupClickCallBack.groupClick(groupPosition);
				}
			}
		});

		// 设置前的小图标
		setGroupTypeImage(holderGroup, lists.get(groupPosition).getCourSeWare().getCuswaretype(),
				lists.get(groupPosition).getCourSeWareChild().size() > 0 ? true : false);

		return convertView;
	}

	/**
	 * 是否有child
	 * 
	 * @param groupPosition
	 * @return
	 */
	private boolean hasChild(int groupPosition) {
		// Precondition: the group's child list is non-null.
		return lists.get(groupPosition).getCourSeWareChild().size() > 0;
	}

	/**
	 * 设置一级前面的图标类型
	 * 
	 * @param holderGroup
	 * @param type
	 * @param hasChild
	 */
	@TargetApi(11)
	private void setGroupTypeImage(HolderGroup holderGroup, String type, boolean hasChild) {

		// Known type strings pick their own icon. Model items and unrecognised items without
		// children dim the title to half opacity, while an unrecognised type with children gets
		// the folder icon at full opacity. equals is called on the literal, so a null type falls
		// through to the last branch.
		if ("video_reskind".equals(type)) {
			setViewStyle(holderGroup, View.VISIBLE, 1f, R.drawable.ic_vedio_logo);
		}
		else if ("doc_reskind".equals(type)) {
			setViewStyle(holderGroup, View.VISIBLE, 1f, R.drawable.ic_doc_logo);
		}
		else if ("image_reskind".equals(type)) {
			setViewStyle(holderGroup, View.VISIBLE, 1f, R.drawable.ic_pic_logo);
		}
		else if ("model_reskind".equals(type)) {
			setViewStyle(holderGroup, View.VISIBLE, 0.5f, R.drawable.ic_res_logo);
		}
		else {
			if (hasChild) {
				setViewStyle(holderGroup, View.VISIBLE, 1f, R.drawable.ic_floder_logo);
			}
			else {
				setViewStyle(holderGroup, View.VISIBLE, 0.5f, R.drawable.ic_unknow_logo);
			}
		}
	}

	/**
	 * 给控件设置样式
	 * 
	 * @param holder
	 * @param visible
	 * @param alpha
	 * @param resImgId
	 */
	@TargetApi(11)
	private void setViewStyle(HolderGroup holder, int visible, float alpha, int resImgId) {
		// Opacity is set on every call because a recycled row may still carry the half opacity of
		// the item it showed before.
		holder.imgType.setVisibility(visible);
		holder.tvTitle.setAlpha(alpha);
		holder.imgType.setImageResource(resImgId);
	}

	/**
	 * 二级的view
	 */
	@TargetApi(11)
	@Override
	public View getChildView(int groupPosition,final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		HolderChild holderChild;
		if (convertView == null) {
			holderChild = new HolderChild();
			convertView = layoutInflater.inflate(R.layout.item_class_course_child, null);

			holderChild.tvTitle = (TextView) convertView.findViewById(R.id.tv_class_course_child_title);
			holderChild.imgType = (ImageView) convertView.findViewById(R.id.img_class_course_child_type);
			holderChild.rltItem = (RelativeLayout) convertView.findViewById(R.id.rlt_item_class_course_child);

			convertView.setTag(holderChild);
		}
		else {
			holderChild = (HolderChild) convertView.getTag();
		}

		// root前面小图标的展示
		String cwsNo = ((CourSeWare) lists.get(groupPosition).getCourSeWareChild().get(childPosition)).getCswno();
		if (marginLeftWidth(cwsNo) == 0) {
			holderChild.imgType.setVisibility(View.VISIBLE);
		}
		else {
			holderChild.imgType.setVisibility(View.INVISIBLE);
		}

		// 缩进
		holderChild.rltItem.setPadding(marginLeftWidth(cwsNo), 10, 10, 10);
		holderChild.tvTitle.setText(((CourSeWare) lists.get(groupPosition).getCourSeWareChild().get(childPosition))
				.getCswname());

		String type = ((CourSeWare) lists.get(groupPosition).getCourSeWareChild().get(childPosition)).getCuswaretype();

		setChildTypeImage(holderChild, type);

		return convertView;
	}

	/**
	 * 设置二级前小图标类型
	 * 
	 * @param holderChild
	 * @param type
	 */
	@TargetApi(11)
	private void setChildTypeImage(HolderChild holderChild, String type) {

		// Same mapping as for groups, except there is no folder case: any unrecognised child type
		// gets the unknown icon at half opacity.
		if ("video_reskind".equals(type)) {
			setViewStyle(holderChild, View.VISIBLE, 1f, R.drawable.ic_vedio_logo);
		}
		else if ("doc_reskind".equals(type)) {
			setViewStyle(holderChild, View.VISIBLE, 1f, R.drawable.ic_doc_logo);
		}
		else if ("image_reskind".equals(type)) {
			setViewStyle(holderChild, View.VISIBLE, 1f, R.drawable.ic_pic_logo);
		}
		else if ("model_reskind".equals(type)) {
			setViewStyle(holderChild, View.VISIBLE, 0.5f, R.drawable.ic_res_logo);
		}
		else {
			setViewStyle(holderChild, View.VISIBLE, 0.5f, R.drawable.ic_unknow_logo);
		}
	}

	/**
	 * 给控件设置样式
	 * 
	 * @param holder
	 * @param visible
	 * @param alpha
	 * @param resImgId
	 */
	@TargetApi(11)
	private void setViewStyle(HolderChild holder, int visible, float alpha, int resImgId) {
		holder.imgType.setVisibility(visible);
		holder.tvTitle.setAlpha(alpha);
		holder.imgType.setImageResource(resImgId);
	}

	/**
	 * 二级是否可点击
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so the list delivers child clicks for all of them.
		return true;
	}

	/**
	 * 多级缩进
	 * 
	 * @param cwsNum
	 * @return
	 */
	public int marginLeftWidth(String cwsNum) {
		// Indent grows with the number of underscore-separated segments. For example, "3_1_2"
		// splits into three parts, giving 3 × 20 = 60. String.split drops trailing empty parts, so
		// "3_1_" counts as two. The argument must be non-null.
		return cwsNum.split("_").length * MARGIN_LEFT;
	}

	/**
	 * 一级Holder
	 */

	class HolderGroup {
		/**
		 * Views of a group row, looked up once when the row is inflated.
		 */
		ImageView ivExpand;
		TextView tvTitle;
		ImageView imgType;
	}

	/**
	 * 二级Holder
	 */

	class HolderChild {
		/**
		 * Views of a child row. rltItem receives the indent padding.
		 */
		TextView tvTitle;
		ImageView imgType;
		RelativeLayout rltItem;
	}
}
