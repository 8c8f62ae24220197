/*
 * Shows a paged list of exams for the type given in the arguments, with pull-to-refresh and
 * load-more through PListView. getExams picks the request by type. For pages after the first it
 * also sends the exmid of the last loaded exam. The status field (0 idle, 1 refreshing, 2 loading
 * more) blocks overlapping loads and tells refreshCurrPage whether to clear the list or advance
 * mCurrPage. Tapping a row opens the exam detail screen.
 */
package com.welvelin.cloudtraining.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.ExamDetailActivity;
import com.welvelin.cloudtraining.adapter.ExamAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;

public class MyExamListFragment extends BaseFragment implements PListView.PListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Sent unchanged in fixed argument slots of the exam list requests, including in place of the
	 * last exam id on page 1.
	 */
	private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
	/**
	 * 每页条数
	 */
	private static final int ROWS = 10;

	/** listView */
	private PListView pListView;

	/** listView头部 */
	private TextView textView;

	/**
	 * 考试列表适配器
	 */
	private ExamAdapter adpExam;

	/**
	 * 当前分页页号
	 */
	private Integer mCurrPage = 1;

	/**
	 * 0 初始化 1.下拉刷新 2.上拉加载
	 */
	private int status = 0;

	/**考试列表 */
	private ArrayList<GetMyExamList.GetMyExam> listExam;

	/**0已报名，1指定，2已失效 */
	private String type = "0";

	@Override
	public void success(Events<Enum<?>> event, Object returnObj) {
		stopProgressDialog();
		super.success(event, returnObj);
		switch ((RequestMethod) event.type) {
			case getMyWaitExamList:
			case getMyExamList:
				GetMyExamList examListWithPageInfo = (GetMyExamList) returnObj;
				if (examListWithPageInfo != null) {
					// Runs for any non-null response, even one with no rows. So a load-more that
					// returns nothing still moves mCurrPage, for example from 2 to 3.
					refreshCurrPage();// 刷新当前页码
					if (!Tools.is0orNull(examListWithPageInfo.getTotalrows())) {
						ArrayList<GetMyExamList.GetMyExam> examsTemp = (ArrayList<GetMyExamList.GetMyExam>) examListWithPageInfo.getList();
						if (examsTemp != null) {
							// New rows go in with listExam, the list the adapter was built on. A
							// null list in the response skips this.
							pListView.autoSetLoading(ROWS, Integer.parseInt(examListWithPageInfo.getTotalrows()), mCurrPage, examsTemp, listExam);
							adpExam.notifyDataSetChanged();
						}
					}
				}

				String content = "";
				// The header changes only for a non-null response. A type outside 0 to 2 gives
				// empty text.
				if (examListWithPageInfo != null) {
					switch (type) {
						case "0":
							content = "已报名共有<font color='#FF0000'>" + examListWithPageInfo.getTotalrows() + "</font>个考试";
							break;
						case "1":
							content = "指定共有<font color='#FF0000'>" + examListWithPageInfo.getTotalrows() + "</font>个考试";
							break;
						case "2":
							content = "已失效共有<font color='#FF0000'>" + examListWithPageInfo.getTotalrows() + "</font>个考试";
							break;
					}
					textView.setText(Html.fromHtml(content));
				}

				// Reset even for a null response, so the next gesture is accepted.
				status = 0;
				pListView.onLoadFinish();
				break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object returnObj) {
		stopProgressDialog();
		super.fail(event, returnObj);
		switch ((RequestMethod) event.type) {
			case getMyWaitExamList:
			case getMyExamList:
				// Without this reset a failed load would leave status at 1 or 2 and block every
				// later refresh and load-more.
				status = 0;
				pListView.onLoadFinish();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was created without arguments.
		type = (String) getArguments().get("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_my_exam_list_view, container, false);
		pListView = (PListView) v.findViewById(R.id.plst_frag_my_class_list);
		textView = (TextView) v.findViewById(R.id.tv_frag_my_class_list_title);

		// 考试列表
		listExam = new ArrayList<>();
		adpExam = new ExamAdapter(getActivity(), listExam, true);
		pListView.setAdapter(adpExam);
		pListView.setOnItemClickListener(this);
		pListView.setPListViewListener(this);

		//获取考试列表
		getExams(mCurrPage);
		// The request goes out before the dialog opens. status is still 0, so the first response
		// leaves mCurrPage at 1.
		startProgressDialog(false);

		return v;
	}

	private void getExams(int page) {
		switch (type) {
			case "0":
				// Page 1 sends IGNORE where later pages send the exmid of the last row. For
				// example, loading page 3 after 20 rows sends listExam.get(19).getExmid().
				RequestService.getMyExamList(MyExamListFragment.this, CloudTrainingApplication.getUser(getActivity()).getAccno(), null, IGNORE, page == 1 ? IGNORE : this.listExam.get(this.listExam.size() - 1).getExmid(), page, ROWS);
				break;
			case "1":
				// The wait-list request, with null where types 0 and 2 send IGNORE in the fourth
				// slot.
				RequestService.getMyWaitExamList(MyExamListFragment.this, CloudTrainingApplication.getUser(getActivity()).getAccno(), null, null, page == 1 ? IGNORE : this.listExam.get(this.listExam.size() - 1).getExmid(), page, ROWS);
				break;
			case "2":
				// The same request as type 0, with "9" in the third slot.
				RequestService.getMyExamList(MyExamListFragment.this, CloudTrainingApplication.getUser(getActivity()).getAccno(), "9", IGNORE, page == 1 ? IGNORE : this.listExam.get(this.listExam.size() - 1).getExmid(), page, ROWS);
				break;
		}

	}

	@Override
	public void onRefresh() {
		// A refresh is dropped while another load is in flight.
		if (status == 0) {
			status = 1;
			pListView.setPullLoadEnable(false);// 下拉刷新暂不上拉
			getExams(1);
		}
	}

	/**
	 * 刷新当前页码
	 */
	public void refreshCurrPage() {
		switch (status) {
			case 1:
				// The list is cleared only after the refreshed page has arrived, so a failed
				// refresh keeps the old rows.
				clearData();
				mCurrPage = 1;
				break;
			case 2:
				mCurrPage++;
				break;
			default:
				break;
		}
	}

	private void clearData() {
		listExam.clear();
		adpExam.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// Requests the next page. mCurrPage itself moves only in refreshCurrPage when the
			// response returns.
			getExams(mCurrPage + 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Looks the item up by row id through the adapter. A null item or one of another class is
		// ignored.
		Object item = adpExam.getItem((int) id);
		if (item != null && item instanceof GetMyExamList.GetMyExam) {
			GetMyExamList.GetMyExam exam = (GetMyExamList.GetMyExam) item;
			Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
			intent.putExtra("key_id", exam.getExmid());
			startActivity(intent);
		}
	}
}
