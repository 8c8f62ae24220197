/*
 * Feeds an expandable list in which each group row is a question and its child rows are that
 * question's answers, taken by position from the list passed to the constructor. Group rows show
 * the asker's name, avatar, date and question title. They also carry an answer button, shown only
 * when the question's isask value is the string "true"; tapping it starts AskActivity with the
 * course id and the question's qaid. Child rows show the answering teacher's name, avatar, date
 * and body, with a background chosen by the child's place in the answer list. Both row kinds reuse
 * recycled views through holder objects kept in the view tag.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.AskActivity;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.StudyQuestionanswerlist;
import com.welvelin.cloudtraining.view.CircleImageView;

import java.util.List;

/**
 * @ClassName: AnswerQuesAdapter
 * @Description: 回答问题的Adapter
 */
public class AnswerQuesAdapter extends BaseExpandableListAdapter {

    /**
     * The inflater is created only for a non-null context, and both row methods inflate through
     * it, so rows can only be built when a context was given.
     */
    public AnswerQuesAdapter(Context context, List<StudyQuestionanswerlist.StudyQuestionanswer> lists, String courseid) {
        this.lists = lists;
        this.context = context;
        this.courseid= courseid;
        if (null != context) {
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * Stored as given and read by position on every bind, so later changes to this list appear the
     * next time rows are rebound.
     */
    private List<StudyQuestionanswerlist.StudyQuestionanswer> lists;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Passed unchanged as the "key_id" extra whenever the answer button is tapped.
     */
    private String courseid;

    @Override
    public int getGroupCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The number of children is the size of that question's answer list, so a question with no
        // answers gives an empty group.
        return lists != null ? lists.get(groupPosition).getStd_qwbodyinfo()
                .size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lists != null ? lists.get(groupPosition) : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lists != null ? lists.get(groupPosition).getStd_qwbodyinfo()
                .get(childPosition) : 0;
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

    /**
     * Caches the group row's child views so that findViewById runs only when a row is first
     * inflated, not on every scroll.
     */
    class HolderParent {
        Button btnAns;

        TextView tvContent;

        TextView tvName;

        TextView tvTime;

        CircleImageView circleImageView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        HolderParent holderParent;
        if (null == convertView) {
            holderParent = new HolderParent();
            // Inflated without a parent, so the root's layout parameters come from the list when
            // the row is attached.
            convertView = inflater.inflate(R.layout.item_answer_qus_group, null);
            holderParent.tvName = (TextView) convertView.findViewById(R.id.tv_item_answer_group_name);
            holderParent.circleImageView = (CircleImageView) convertView.findViewById(R.id.img_item_answer_qus_group_head);
            holderParent.tvTime = (TextView) convertView.findViewById(R.id.tv_item_answer_group_time);
            holderParent.btnAns = (Button) convertView.findViewById(R.id.btn_item_answer_qus_group_ans);
            holderParent.tvContent = (TextView) convertView.findViewById(R.id.tv_item_answer_qus_group_content);
            convertView.setTag(holderParent);
        } else {
            holderParent = (HolderParent) convertView.getTag();
        }

        // A fresh listener is attached on every bind, so a recycled row's button always refers to
        // the groupPosition it now shows; the parameter is final so the anonymous class can
        // capture it.
        holderParent.btnAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AskActivity.class);
                intent.putExtra("KEY_ASK_TYPE", 1);
                intent.putExtra("key_id",courseid);
                intent.putExtra("key_question_id",lists.get(groupPosition).getQaid());
                context.startActivity(intent);
            }
        });
        holderParent.tvContent.setText(lists.get(groupPosition).getQustitle());
        holderParent.tvName.setText(lists.get(groupPosition).getMemname());
        // Resets the avatar to the fallback image before loading the new one, so a recycled row
        // starts from that image rather than the previous question's picture.
        holderParent.circleImageView.setImageResource(R.drawable.img_loading_fail_original);
        CloudTrainingApplication.loadImage(context,holderParent.circleImageView,lists.get(groupPosition).getHeadimg());
        holderParent.tvTime.setText(lists.get(groupPosition).getQusdate());
        // Only the exact lowercase string "true" shows the button; any other value hides it with
        // GONE, which also frees its space in the layout.
        holderParent.btnAns.setVisibility(lists.get(groupPosition).getIsask().equals(
                "true") ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the answer row's views in the same way, including the container whose background
     * marks the row's place in the group.
     */
    class HolderChild {
        TextView tvName;

        CircleImageView circleImageView;

        TextView tvTime;

        TextView tvContent;

        LinearLayout lltBg;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild holderChild;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_answer_qus_child,
                    null);
            holderChild = new HolderChild();
            holderChild.tvName = (TextView) convertView.findViewById(R.id.tv_item_answer_child_name);
            holderChild.circleImageView = (CircleImageView) convertView.findViewById(R.id.img_item_answer_qus_child_head);
            holderChild.tvTime = (TextView) convertView.findViewById(R.id.tv_item_answer_child_time);
            holderChild.tvContent = (TextView) convertView.findViewById(R.id.tv_item_answer_qus_child_content);
            holderChild.lltBg = (LinearLayout) convertView.findViewById(R.id.llt_item_answer_qus_child);
            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }

        // The first answer gets the top background, the last gets the bottom one and all others
        // the center one; with 3 answers that gives top, center, bottom. With a single answer,
        // position 0 is both first and last, and top wins because it is tested first.
        if (0 == childPosition) {
            holderChild.lltBg.setBackgroundResource(R.drawable.bg_item_answer_top);
        } else if (lists.get(groupPosition).getStd_qwbodyinfo().size() - 1 == childPosition) {
            holderChild.lltBg.setBackgroundResource(R.drawable.bg_item_answer_bottom);
        } else {
            holderChild.lltBg.setBackgroundResource(R.drawable.bg_item_answer_center);
        }
        StudyQuestionanswerlist.StudyQuestionanswer std_question = lists.get(groupPosition);
        // The answer is read again by index and cast to QwBodyInfo to reach its teacher, avatar,
        // date and body fields.
        StudyQuestionanswerlist.StudyQuestionanswer.QwBodyInfo std_qwbodyinfo = (StudyQuestionanswerlist.StudyQuestionanswer.QwBodyInfo) std_question
                .getStd_qwbodyinfo().get(childPosition);
        holderChild.tvName.setText(std_qwbodyinfo.getTeachername());
        holderChild.circleImageView.setImageResource(R.drawable.img_loading_fail_original);
        CloudTrainingApplication.loadImage(context,holderChild.circleImageView,std_qwbodyinfo.getHeadimg());
        holderChild.tvTime.setText(std_qwbodyinfo.getQwdate());
        holderChild.tvContent.setText(std_qwbodyinfo.getQwbody());

        return convertView;
    }

}
