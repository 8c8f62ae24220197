/*
 * Fills the tag layout with one choice per term and forwards the index of each click to the
 * listener.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvelin.cloudtraining.bean.GetClassDetail;

import java.util.List;

/**
 * 班级学期单选：每个学期（ClassesdecChild）一个CheckBox，显示学期名，开始时选中第一个。
 */
public class SemSelectCheckBox extends TagsView {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    private OnSelectListener onSelectListener;

    public SemSelectCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setData(List<GetClassDetail.ClassesdecChild> data) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // The first term starts checked, but the listener is not told about that initial
            // choice; indices match positions in data.
            addChoice(data.get(i).getClsdescname(), i == 0, i);
        }
    }

    @Override
    protected void onChoice(int position) {
        // Called after TagsView has already cleared the other choices.
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
    }
}
