/*
 * Keeps the caller's FilterModel list, shows one choice per entry with its stored checked state,
 * and writes each click back into that list before telling the listener.
 */
package com.welvelin.cloudtraining.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvelin.cloudtraining.bean.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选的筛选项：每个条目一个CheckBox，按流式排列；点中一个时只有它被选中，
 * 条目的checked标记随之更新，再回调选中的下标。
 */
public class SingleSelectCheckBoxs extends TagsView {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    private List<FilterModel> data = new ArrayList<FilterModel>();
    private OnSelectListener onSelectListener;

    public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public List<FilterModel> getData() {
        return data;
    }

    public void setData(List<FilterModel> data) {
        // The list is kept, not copied, so the checked flags set in onChoice are seen by whoever
        // passed it in, and getData returns this same list.
        this.data = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addChoice(data.get(i).getName(), data.get(i).isChecked(), i);
        }
    }

    @Override
    protected void onChoice(int position) {
        // Exactly one entry is left checked, matching the boxes TagsView has just updated.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(i == position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
    }
}
