/*
 * Supplies the cells of an answer-sheet grid, one per SheetAdapterBean, each labelled with its
 * 1-based question number and coloured according to the mode held in type. In "answer" mode,
 * answered questions are green and the rest gray. In "checkAnswer" mode, only correctness counts:
 * green for right, red for wrong. In "practiceAnswer" mode, unanswered questions stay gray and
 * answered ones are green or red by correctness.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.ISheetAdapterBean;
import com.welvelin.cloudtraining.bean.SheetAdapterBean;

import java.util.List;

public class AnswerSheetAdapter extends BaseAdapter {

	private Context context;
	
	private List<SheetAdapterBean> questionBeanDemoList;
	
	/**
	 * Selects the colouring mode and defaults to "answer"; setType affects only cells bound
	 * afterwards, so the grid must be refreshed for a change to show.
	 */
	private String type = "answer";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public AnswerSheetAdapter(Context context,
			List<SheetAdapterBean> questionBeanDemoList) {
		super();
		this.context = context;
		this.questionBeanDemoList = questionBeanDemoList;
	}

	@Override
	public int getCount() {
		// The list is not null-checked, so the constructor must be given a non-null list.
		return questionBeanDemoList.size();
	}

	@Override
	public Object getItem(int position) {
		return questionBeanDemoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ISheetAdapterBean sheetAdapterBean = questionBeanDemoList.get(position);
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_answer_sheet, parent, false);
			holder.rbtnAnswerSheet = (TextView) convertView.findViewById(R.id.rbtnAnswerSheet);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Integer addition runs before the string concatenation, so position 4 shows "5".
		holder.rbtnAnswerSheet.setText(position+1+"");
		
		// A mode matching none of the cases sets no background, so a recycled cell keeps its
		// previous colour.
		switch (type) {
		case "answer":
			if (sheetAdapterBean.getIsAnswer()) {
				holder.rbtnAnswerSheet.setBackgroundResource(R.drawable.answer_sheet_green);
			}else {
				holder.rbtnAnswerSheet.setBackgroundResource(R.drawable.answer_sheet_gray);
			}
			break;
		case "checkAnswer":
			if (sheetAdapterBean.getIsRight()) {
				holder.rbtnAnswerSheet.setBackgroundResource(R.drawable.answer_sheet_green);
			}else {
				holder.rbtnAnswerSheet.setBackgroundResource(R.drawable.answer_sheet_red);
			}
			break;

		case "practiceAnswer":
			if (sheetAdapterBean.getIsAnswer()) {
				if (sheetAdapterBean.getIsRight()) {
					holder.rbtnAnswerSheet.setBackgroundResource(R.drawable.answer_sheet_green);
				}else {
					holder.rbtnAnswerSheet.setBackgroundResource(R.drawable.answer_sheet_red);
				}
			}else {
				holder.rbtnAnswerSheet.setBackgroundResource(R.drawable.answer_sheet_gray);
			}
			break;
		}
		return convertView;
	}
	class ViewHolder {
		TextView rbtnAnswerSheet;
	}
}
