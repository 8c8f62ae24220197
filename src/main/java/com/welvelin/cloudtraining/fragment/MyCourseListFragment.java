/*
 * Shows a paged list of courses whose request depends on the type argument: getMyCusList by
 * account for 0, and getCenterCusList by account for 1 or by organisation id for 2.
 * Pull-to-refresh and load-more go through getExams. The status field (0 idle, 1 refreshing, 2
 * loading more) blocks overlapping loads and tells refreshCurrPage how to move mCurrPage when a
 * page arrives. Tapping start study fetches course details. For type 2 a sign-up chain of
 * courseIsSignUp, courseSignUp or the order screen then runs before the catalog opens, each step
 * driven by the matching case in success.
 */
package com.welvelin.cloudtraining.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.ClassSignUpActivity;
import com.welvelin.cloudtraining.activity.CourseCatalogActivity;
import com.welvelin.cloudtraining.activity.CourseDetailActivity;
import com.welvelin.cloudtraining.activity.PracticeActivity;
import com.welvelin.cloudtraining.adapter.MainMyCourseListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CourseIsSignUp;
import com.welvelin.cloudtraining.bean.GetCourseDetailApp;
import com.welvelin.cloudtraining.bean.GetMyCusList;
import com.welvelin.cloudtraining.bean.MyCusList;
import com.welvelin.cloudtraining.bean.OrderListCus;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCourseListFragment extends BaseFragment implements PListView.PListViewListener, MainMyCourseListAdapter.StartStudyClickCallBack, AdapterView.OnItemClickListener {
	/* 完全开放的开放类型 */
	private static final String OPEN_TYPE_WQGK = "1";

	/** 每页条数 */
	private static final int ROWS = 10;

	private PListView pListView;


	/**
	 * Header line that shows the total count for the current type, filled from each list response.
	 */
	private TextView textView;

	/** 我的课程列表适配器 **/
	private MainMyCourseListAdapter myCusAdapter;

	/** 当前分页页号 */
	private Integer mCurrPage = 1;

	/** 0 初始化 1.下拉刷新 2.上拉加载 */
	private int status = 0;
	/** 课程列表 */
	private ArrayList<MyCusList> currentMyCourseList = new ArrayList<MyCusList>();

	/**
	 * 获取课程的参数对象
	 */
	private GetCourseDetailApp getCourseDetailApp;

	/**
	 * Replaced in onCreate from the arguments. With any value other than 0, 1 or 2, getExams sends
	 * no list request.
	 */
	private String type = "0";//0：已报名的课程 1：指定的课程 2：企业课程

	/**
	 * Passed unchanged as the last three arguments of courseSignUp.
	 */
	private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";

	@SuppressWarnings("unchecked")
	@Override
	public void success(Events<Enum<?>> event, Object returnObj) {
		// Every response closes the dialog first. JoinCourse reopens it before it chains a sign-up
		// request.
		stopProgressDialog();
		super.success(event, returnObj);
		switch ((RequestMethod) event.type) {
			case getMyCusList:
			case getCenterCusList:
				GetMyCusList mylstCus = (GetMyCusList) returnObj;
				// When the response is null or Tools.is0orNull accepts its total, the list is left
				// as it is, but the header text below is still set.
				if (mylstCus != null && !Tools.is0orNull(mylstCus.getTotalrows())) {
					if (mylstCus.getList().size() > 0) {
						// Runs only for a non-empty page. After a refresh it clears the old rows
						// and resets to page 1; after a load-more it moves mCurrPage from, for
						// example, 2 to 3, matching the page onLoadMore requested.
						refreshCurrPage();
						// The new rows go in together with currentMyCourseList, the same list the
						// adapter was built on, and the adapter is then told to redraw.
						pListView.autoSetLoading(ROWS, Integer.parseInt(mylstCus.getTotalrows()), mCurrPage, (ArrayList<MyCusList>) mylstCus.getList(), currentMyCourseList);
						myCusAdapter.notifyDataSetChanged();
					} else {
						pListView.onLoadFinish();
					}
				}

				String content = "";
				// For a null response the switch gets the empty string and falls to default, so
				// the header becomes empty text instead of dereferencing mylstCus.
				switch (mylstCus != null ? type : "") {
					case "0":
						content = "已报名共有<font color='#FF0000'>" + mylstCus.getTotalrows() + "</font>个课程";
						break;
					case "1":
						content = "指定共有<font color='#FF0000'>" + mylstCus.getTotalrows() + "</font>个课程";
						break;
					case "2":
						content = "企业共有<font color='#FF0000'>" + mylstCus.getTotalrows() + "</font>个课程";
						break;
					default:
						break;
				}
				textView.setText(Html.fromHtml(content));

				// Back to idle, so the next refresh or load-more gesture is accepted.
				status = 0;
				pListView.onLoadFinish();
				break;

			case getCourseDetailApp:
				// Kept in a field because isFree, isBm, isCourseOpen, gotoCourseDir,
				// getoBmActivity and the later sign-up callbacks all read this one response.
				getCourseDetailApp = (GetCourseDetailApp) returnObj;
				// When hangup is "0", the application-wide hangupmsg and hanguptime are set. A
				// non-numeric hanguptime throws NumberFormatException here.
				if (getCourseDetailApp != null && "0".equals(getCourseDetailApp.getHangup())) {
					CloudTrainingApplication.hangupmsg = getCourseDetailApp.getHangupmsg();
					CloudTrainingApplication.hanguptime = Integer.valueOf(getCourseDetailApp.getHanguptime());
				}
				// gotoCourseDir passes the course detail list on as key_object. Without that list
				// nothing opens, and the dialog stays closed from the top of success.
				if (getCourseDetailApp != null && getCourseDetailApp.getCus_coursedetail() != null) {
					// 企业课程需先判断报名
					if (type.equals("2"))
						JoinCourse();
					else
						gotoCourseDir();
				}
				break;

			case courseIsSignUp:
				CourseIsSignUp courseIsSignUp = (CourseIsSignUp) returnObj;
				if (courseIsSignUp != null) {
					// isapply here is the permission answer from courseIsSignUp, not the cached
					// signed-up flag that isBm reads.
					String temp = courseIsSignUp.getIsapply();
					if ("true".equals(temp)) {
						if (isFree()){
							/* 免费 -> 直接报名 */
							courseSignUp();
						}
						else {
							// 跳转下单界面
							getoBmActivity();
						}
					} else {
						Toast.makeText(getActivity(), "您没有报名权限", Toast.LENGTH_SHORT).show();
						stopProgressDialog();
					}


				}
				break;

			case courseSignUp:
				OrderListCus.OrderCus currentOrderDetailApp = (OrderListCus.OrderCus) returnObj;
				// A non-empty order id counts as a successful sign-up. setBm marks the cached
				// detail as signed up before the catalog opens.
				if (currentOrderDetailApp != null && !TextUtils.isEmpty(currentOrderDetailApp.getOrderid())) {
					Toast.makeText(getActivity(), "报名成功", 0).show();
					setBm();//设置报名标志位
					gotoCourseDir();
				} else {
					stopProgressDialog();
				}

				break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object returnObj) {
		stopProgressDialog();
		super.fail(event, returnObj);
		// Only list requests reset status. Otherwise a failed load would leave it at 1 or 2 and
		// block every later refresh and load-more.
		switch ((RequestMethod) event.type) {
			case getMyCusList:
			case getCenterCusList:
				status = 0;
				pListView.onLoadFinish();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires a "type" argument. If the fragment was created without arguments,
		// getArguments() returns null and this line throws.
		type = (String) getArguments().get("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Uses the same layout and view ids as MyExamListFragment.
		View v = inflater.inflate(R.layout.frag_my_exam_list_view, container, false);
		pListView = (PListView) v.findViewById(R.id.plst_frag_my_class_list);
		textView = (TextView) v.findViewById(R.id.tv_frag_my_class_list_title);

		/* 课程列表 */
		currentMyCourseList = new ArrayList<MyCusList>();

		/* 课程适配器 */
		myCusAdapter = new MainMyCourseListAdapter(getActivity(), currentMyCourseList, null, this);
		// The adapter holds currentMyCourseList, so rows must change in that same list for
		// notifyDataSetChanged to show them.
		pListView.setAdapter(myCusAdapter);

		pListView.setOnItemClickListener(this);
		pListView.setPListViewListener(this);

		/* 获取课程列表 */
		startProgressDialog(false);
		// mCurrPage is 1 and status 0 here, so the first response neither clears the list nor
		// advances the page.
		getExams(mCurrPage);
		return v;
	}

	/**
	 * Type 1 and type 2 share one request and differ only in whether the account id or the
	 * organisation id is filled in. Each reply returns to success or fail under its RequestMethod.
	 */
	private void getExams(int page) {
		switch (type) {
			case "0":
				RequestService.getMyCusList(this, CloudTrainingApplication
						.getUser(getActivity()).getAccno(), page, ROWS);
				break;
			case "1":
				RequestService.getCenterCusList(this, CloudTrainingApplication.getUser(getActivity()).getAccno(), null, null, page, ROWS);
				break;
			case "2":
				RequestService.getCenterCusList(this, null, CloudTrainingApplication.getUser(getActivity()).getOrgid(), null, page, ROWS);
				break;
		}

	}

	@Override
	public void onRefresh() {
		// A refresh is dropped while any load is in flight, and load-more is turned off for the
		// duration of the refresh.
		if (status == 0) {
			status = 1;
			pListView.setPullLoadEnable(false);
			// Asks for page 1. mCurrPage is reset only when the response arrives.
			getExams(1);
		}
	}

	/**
	 * 刷新当前页码
	 */
	public void refreshCurrPage() {
		switch (status) {
			case 1:
				// Old rows are dropped only once the refreshed page has arrived, so a failed
				// refresh keeps the current list on screen.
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
		currentMyCourseList.clear();
		myCusAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		if (status == 0) {
			status = 2;
			// Asks for the page after the current one. mCurrPage moves only in refreshCurrPage, so
			// a failed load-more retries the same page number next time.
			getExams(mCurrPage+1);
		}
	}


	@Override
	public void startStudy(int position) {
		// 获取课程
		startProgressDialog(true);
		// The dialog is cancelable here. The reply is handled in the getCourseDetailApp case of
		// success.
		RequestService.getCourseDetailApp(this, CloudTrainingApplication.getUser(getActivity()).getAccno(), currentMyCourseList.get(position).getCusid());
	}

	@Override
	public void startPactice(int position) {
		// 进入练习
		Intent intent1 = new Intent(getActivity(), PracticeActivity.class);
		intent1.putExtra("courseid", currentMyCourseList.get(position).getCusid());
		startActivity(intent1);
	}

	/** ListView item 点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id from the adapter, not the view position, indexes currentMyCourseList.
		position = (int) id;
		Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
		intent.putExtra("key_course_id", currentMyCourseList.get(position).getCusid());
		intent.putExtra("key_course_icon_id", currentMyCourseList.get(position).getCuspicinfo());
		startActivity(intent);
	}

	/**
	 * Opens the sign-up screen with the cached course's id, fee and title. key_type_sign is a
	 * fixed 48.
	 */
	private void getoBmActivity() {
		Intent intent = new Intent(getActivity(),
				ClassSignUpActivity.class);
		intent.putExtra("key_id", getCourseDetailApp.getCourseid());
		intent.putExtra("key_price", getCourseDetailApp.getFeeamt());
		intent.putExtra("key_type_sign", 48);
		intent.putExtra("key_name", getCourseDetailApp.getCustitle());
		startActivity(intent);
	}

	/**
	 * 企业免费完全开放报名
	 */
	public void courseSignUp() {
		// Account and course id come from the cached detail. The reply is handled in the
		// courseSignUp case of success.
		RequestService.courseSignUp(MyCourseListFragment.this, CloudTrainingApplication.getUser(getActivity()).getAccno(),
				getCourseDetailApp.getCourseid(), IGNORE, IGNORE, IGNORE);

	}

	/**
	 * 企业免费完全不全开放判断是否报名
	 */
	public void courseIsSignUp() {
		// The reply lands in the courseIsSignUp case, which picks courseSignUp or the order
		// screen.
		RequestService.courseIsSignUp(MyCourseListFragment.this, CloudTrainingApplication.getUser(getActivity()).getAccno(), getCourseDetailApp.getCourseid());

	}

	/* 完全开放免费课程，进入课程目录 */
	private void JoinCourse() {

		/* 完全开放：免费 */
		if (isFree()) {
			// 判断当前课程开放类型是否为完全开放
			if (isCourseOpen()) {
				// 完全开放->是否报名
				if (isBm()) {
					/* 已报名 -> StartClass 开始上课 */
					gotoCourseDir();
				} else {
					/* 否->报名->StartClass 开始上课 */
					startProgressDialog(true);
					courseSignUp();
				}
			}
			/* 完全不对外开放免费 */
			else {
				// 非完全开放->是否报名
				if (isBm()) {
					/* 已报名 -> StartClass 开始上课 */
					gotoCourseDir();
				} else {
					/* 否->判断是否有报名权限 */
					startProgressDialog(true);
					courseIsSignUp();
				}
			}
		}
		/* 收费 */
		else {
			// Paid courses skip the open-type check. The non-open free path and this path both ask
			// for permission, and success splits them again with isFree.
			if (isBm()) {
				/* 已报名 -> StartClass 开始上课 */
				gotoCourseDir();
			} else {
				/* 否->判断是否有报名权限->下单 */
				startProgressDialog(true);
				courseIsSignUp();
			}
		}
	}
	/**
	 * Closes any dialog and opens the catalog. The detail list is cast to Serializable, so a list
	 * type that does not implement it throws ClassCastException.
	 */
	public void gotoCourseDir() {
		stopProgressDialog();
		Intent intent = new Intent(getActivity(), CourseCatalogActivity.class);
		intent.putExtra("key_object", (Serializable) getCourseDetailApp.getCus_coursedetail());
		intent.putExtra("key_course_id", getCourseDetailApp.getCourseid());
		startActivity(intent);
	}

	/**
	 * 是否免费
	 * 
	 * @return
	 */
	public boolean isFree() {
		return Tools.is0orNull(getCourseDetailApp.getFeeamt());
	}

	/**
	 * 是否报名
	 * 
	 * @return
	 */
	public boolean isBm() {
		// Compares with the literal "true", so null or any other text counts as not signed up.
		return "true".equals(getCourseDetailApp.getIsapply());
	}

	/**
	 * 课程报名
	 * 
	 */
	public void setBm() {
		// Does nothing if no course detail has been loaded.
		if (getCourseDetailApp != null) {
			getCourseDetailApp.setIsapply("true");
		}
	}

	/**
	 * 判断当前课程是否为完全开放
	 * 
	 * @return true 完全开放 false 非完全开放
	 */
	public boolean isCourseOpen() {
		// Only an opentype equal to OPEN_TYPE_WQGK counts as fully open; null and every other
		// value count as not.
		return OPEN_TYPE_WQGK.equals(getCourseDetailApp.getOpentype());
	}

}
