/*
 * Feeds an expandable list in which each group row is a course showing its name, and each child
 * row is one of its courseware entries. A child's indent comes from its cswno: each
 * underscore-separated part after the first adds one level of 20 pixels of left padding. Top-level
 * entries, those with no level, show a type icon, and nested entries hide it. Row views are
 * recycled through holder objects stored in the view tag.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.CourSeWare;
import com.welvelin.cloudtraining.bean.GetCourseList;

import java.util.List;

public class ClassCourseAdapter extends BaseExpandableListAdapter {

    private int mLastPosition;

    private View mLastView;

    private List<GetCourseList> lists;

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * The inflater exists only for a non-null context, and both row methods inflate through it.
     */
    public ClassCourseAdapter(List<GetCourseList> lists, Context context) {
        this.lists = lists;
        this.context = context;
        if (null != context) {
            layoutInflater = LayoutInflater.from(context);
        }

    }

    @Override
    public int getGroupCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The number of children is the size of that course's courseware list.
        return lists != null ? lists.get(groupPosition).getCourseware()
                .size()
                : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lists.get(groupPosition).getCourseware()
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group rows hold only the course title, cached so findViewById runs once per inflated
        // row.
        HolderGroup holderGroup;
        if (null == convertView) {
            holderGroup = new HolderGroup();

            convertView = layoutInflater.inflate(
                    R.layout.item_class_course_group, null);

            holderGroup.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_class_course_title);

            convertView.setTag(holderGroup);
        } else {
            holderGroup = (HolderGroup) convertView.getTag();
        }
        holderGroup.tvTitle.setText(lists.get(groupPosition).getCusname());
        return convertView;
    }

    class HolderGroup {
        TextView tvTitle;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Indent per nesting level, applied as left padding in pixels, as setPadding takes pixel
     * values.
     */
    private static final int MARGIN_LEFT = 20;

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild holderChild;
        if (null == convertView) {
            holderChild = new HolderChild();

            convertView = layoutInflater.inflate(
                    R.layout.item_class_course_child, null);

            holderChild.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_class_course_child_title);
            holderChild.imgType = (ImageView) convertView
                    .findViewById(R.id.img_class_course_child_type);
            holderChild.lltChild = (LinearLayout) convertView
                    .findViewById(R.id.llt_class_course_child);
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }
        // The courseware number decides this row's nesting depth and so its indent and icon.
        String cwsNo = ((CourSeWare) lists.get(groupPosition).getCourseware()
                .get(childPosition)).getCswno();

        // Only level-0 entries show the type icon; visibility is set in both branches, so a
        // recycled row never keeps the wrong state.
        if (marginLeftWidth(cwsNo) == 0) {
            holderChild.imgType.setVisibility(View.VISIBLE);
        } else {
            holderChild.imgType.setVisibility(View.GONE);
        }
        
        // Left padding grows with depth while the other sides stay at 10; for example "3_1_2"
        // splits into 3 parts, giving level 2 and 40 pixels.
        holderChild.tvTitle.setPadding(marginLeftWidth(cwsNo), 10, 10, 10);
        holderChild.tvTitle.setText(((CourSeWare) lists.get(groupPosition).getCourseware()
                .get(childPosition)).getCswname());


        return convertView;
    }

    class HolderChild {
        LinearLayout lltChild;
        ImageView imgType;
        TextView tvTitle;

        View hint;
    }

    /**
     * String.split drops trailing empty parts, so "a_b_" yields 2 parts and level 1; a null number
     * throws NullPointerException.
     */
    public int marginLeftWidth(String cwsNum) {
        int level = 0;
        level = cwsNum.split("_").length - 1;

        return MARGIN_LEFT * level;
    }
}
