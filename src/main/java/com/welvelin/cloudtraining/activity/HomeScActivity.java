/*
 * Runs a three-page home screen for courses, exams and resource search, shown in a ViewPager with
 * tab labels and a sliding cursor under them. The course and exam pages load their lists through
 * RequestService. Each list has a status flag that blocks a second request until success or fail
 * sets it back to idle, and then checkClassViews or checkExamViews decides which sections, loading
 * views and no-data views show. The resource page keeps a hot-word cache for each resource kind
 * and fills a tag view from it, or requests the words when the cache is empty. It also shows a
 * local history list that onResume reloads from LocalDataManageDB. Page 0 loads during onCreate
 * and page 1 on its first selection, and onResume reloads each of these pages once it has been
 * selected.
 */
package com.welvelin.cloudtraining.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ExamAdapter;
import com.welvelin.cloudtraining.adapter.MainMyCourseGvAdapter;
import com.welvelin.cloudtraining.adapter.MainMyCourseListAdapter;
import com.welvelin.cloudtraining.adapter.ResourceHistoryRecordAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.AllCusList;
import com.welvelin.cloudtraining.bean.GetAllCusList;
import com.welvelin.cloudtraining.bean.GetHotWords;
import com.welvelin.cloudtraining.bean.GetMyCusList;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.bean.MyCusList;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.util.DataUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.welvelin.cloudtraining.view.SlideShowView;
import com.welvelin.cloudtraining.view.TagsView;
import com.welvelin.cloudtraining.widget.FullyLinearLayoutManager;
import com.taldarel.frame.controller.AsyncRequestFactory;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

public class HomeScActivity extends BaseActivity implements View.OnClickListener,SlideShowView.PagerOnclick,OnRequestListener {

	/**
	 * Icon array handed to addViews for the title bar; onCreate gives the first right-side title
	 * button a click handler that opens SearchActivity.
	 */
	private int[] res = new int[] { R.drawable.ic_infor_search };

	/**
	 * Page views in swipe order (class, exam, resource search); HomeScAdapter reads this same
	 * list, so the add order in initHomeViewPager fixes each page's index.
	 */
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Set once a page has been loaded at least once; checkRefreshPageSelected only does its
	 * first-load work while the flag is false, and checkRefreshOnResume only reloads pages whose
	 * flag is true.
	 */
	private boolean pageOneSelected = false;
	private boolean pageTwoSelected = false;
	private boolean pageThreeSelected = false;

	private SlideShowView mSlideShowViewClass, mSlideShowViewExam;
	private LinearLayout mLltLoadingClass, mLltMineCourse, mLltRecommendClass,
	 mLltMineExam, mLltRecommendExam,
	 mLltLoadingExam;
	private ListView mLstMyCourse, mLvMyExam, mLvReExam;
	private GridView mGvdOrz, mGdvReCourse;
	private Button mBtnMoreMyCourse, mBtnMoreCourse, mBtnMoreMyExam, mBtnMoreExam;
	private TextView mTvIndustry;
	private RelativeLayout mRltOrzNoData;
	private ProgressBar pgbOrz;

	private MainMyCourseListAdapter adpMyCourse;
	private List<MyCusList> mMyCourseList;

	private MainMyCourseGvAdapter adpRecommendCourse;
	private ArrayList<AllCusList> mRecommendCourseList;

	private ExamAdapter adpMyExam, adpRecommendExam;
	private ArrayList<GetMyExamList.GetMyExam> mMyExamList, mRecommendExamList;

	private static final int ROWS_SIZE = 99999;
	private static final int STATUS_LOAD_IDE = 0;
	private static final int STATUS_LOAD_ING = 1;
	/**
	 * One flag per list: STATUS_LOAD_ING from the moment a request is sent until success or fail
	 * returns it to STATUS_LOAD_IDE. The check views only change a section while its flag is idle.
	 */
	private int status_load_my_course = STATUS_LOAD_IDE;
	private int status_load_recommend_course = STATUS_LOAD_IDE;
	private int status_load_my_exam = STATUS_LOAD_IDE;
	private int status_load_recommend_exam = STATUS_LOAD_IDE;
	private static int status_search_type = 0;

	private static int MY_CLASS_PAGE_TOTAL_NUM = 1;// 我的课程显示页面总数量，为1
	private static int CLASS_PAGE_TOTAL_NUM = 20;// 推荐课程显示总页面数量
	private static int CLASS_TYPE = 1;
	private static int MY_EXAM_PAGE_TOTAL_NUM = 1;
	private static int EXAM_PAGE_TOTAL_NUM = 5;// 考试推荐显示总数目

	private ImageView ivNoDataCourse, ivNoDataExam;

	/**
	 * Banner image URLs for each slide show, filled in onCreate before initHomeViewPager passes
	 * them to initViewWithUrl.
	 */
	private List<String> mClassImgUrls = new ArrayList<String>();
	private List<String> mExamImgUrls = new ArrayList<String>();

	// 支持的资源类型
	public static final String[] KINDS = { "", "doc", "video", "image" };
	// 支持的资源类型名称
	public static final String[] KINDS_NAME = { "全部", "文库", "视频", "图片" };
	// 资源类型的标签个数
	public static final int HOT_WORDS_NUMS = 30;

	public static final String KEY_TYPE_ALL = "key_type_all";
	public static final String KEY_TYPE_DOC = "key_type_doc";
	public static final String KEY_TYPE_PIC = "key_type_pic";
	public static final String KEY_TYPE_VIDEO = "key_type_video";

	/**
	 * Resource kind currently chosen, always one of the KINDS entries; setTagsView uses it to pick
	 * the hot-word cache to show.
	 */
	private String mResType = "";
	/**
	 * Kind and label passed to SearchResActivity by gotoSearchResActivity. Both are set together
	 * with mResType in setChkValue from the same index.
	 */
	private String mResPageType = "";
	private String mResTypeName = "";
	/**
	 * Keyword from the tapped hot-word tag, cleared after each search launch so the plain search
	 * box sends an empty key.
	 */
	private String mSearchKey = "";

	private TagsView tagsView;
	private TextView tv_resouse_page_no_hotwords;
	private TextView tvSearch;
	private CheckBox mCheckBoxDoc, mCheckBoxPic, mCheckBoxVideo;
	/**
	 * Hot-word caches, one per KINDS index (all, doc, video, image). Only the "all" list is saved
	 * to storage under KEY_TYPE_ALL; the other kinds live only in memory.
	 */
	private List<GetHotWords> mAllHotWordses = new ArrayList<>();
	private List<GetHotWords> mHotWordsDoc = new ArrayList<>();
	private List<GetHotWords> mHotWordsVideo = new ArrayList<>();
	private List<GetHotWords> mHotWordsPic = new ArrayList<>();


	private View viewRes;

	/**
	 * Passed as the value of several filter arguments in the course and exam requests, and as the
	 * account when no user is logged in.
	 */
	private final static String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
	private TextView mTvOne, mTvTwo, mTvThree;
	//动画图片
	private ImageView cursor;
	//动画图片偏移量
	private int mOffset = 0;
	//当前页卡编号
	private int currIndex = 0;
	//动画图片宽度
	private int bmpW;

	RelativeLayout lltBottom;
	ResourceHistoryRecordAdapter resourceHistoryRecordAdapter;
	/**
	 * Resource history shown at the bottom of the search page, refilled from the local database on
	 * each onResume and cleared with the clear button.
	 */
	List<GetResourceList.Resource> resourceList;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar fields used below (imgTitleLeft, lltTitleLeft) are read only after
		// super.onCreate.
		addViews(R.layout.l_home_sc, R.drawable.ic_triangle_bottom_w,"学习",res, null);
		super.onCreate(savedInstanceState);
		ViewGroup.LayoutParams layoutParams = imgTitleLeft.getLayoutParams();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)layoutParams;
		lp.setMargins(0, 15, 15, 0);
		imgTitleLeft.setLayoutParams(lp);
		// Runs before the pager is built. The banner URL lists must be filled before
		// initHomeViewPager hands them to the slide shows, and the cursor width is set before any
		// page change animates the cursor.
		initIndustryTextView();
		super.setButtonLeftLltOnclick(this);
		initClassPagerList();
		initExamPagerList();
		initMoveViewOption();
		initHomeViewPager();
		setButtonRightLltOneOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeScActivity.this,SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Replaces the left title area with a text view that shows the current industry, inserted at
	 * child index 0. onResume relies on that index to tell whether the view is still present.
	 */
	private void initIndustryTextView(){
		lltTitleLeft.setVisibility(View.GONE);
		mTvIndustry = new TextView(HomeScActivity.this);
		mTvIndustry.setTextSize(16);
		 mTvIndustry.setTextColor(getResources().getColor(R.color.white));
		mTvIndustry.setText(DataUtil.getIndustryText());
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		l.setMargins(10, 0, 5, 0);
		mTvIndustry.setLayoutParams(l);
		lltTitleLeft.addView(mTvIndustry,0);
	}

	private void initExamPagerList() {
		mExamImgUrls.add(RequestService.URL_EXAM_BANNER_1);
		mExamImgUrls.add(RequestService.URL_EXAM_BANNER_2);
	}

	private void initClassPagerList() {
		mClassImgUrls.add(RequestService.URL_CLASS_BANNER_1);
		mClassImgUrls.add(RequestService.URL_CLASS_BANNER_2);
	}

	private void initMoveViewOption() {
		cursor = (ImageView) findViewById(R.id.iv_home_sc_cursor);
		// Example: on a screen 1080 px wide, bmpW = 360, so the cursor covers exactly one tab
		// label.
		bmpW = CloudTrainingApplication.getScreen(this).widthPixels/3;//获取分辨率宽度
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bmpW,LinearLayout.LayoutParams.WRAP_CONTENT);
		cursor.setLayoutParams(layoutParams);
	}

	/**
	 * Builds the three pages in a fixed order, so their indexes in pageViews (0 class, 1 exam, 2
	 * resource) match the tab labels and the cases in onPageSelected and checkRefreshPageSelected.
	 */
	private void initHomeViewPager() {
		final ViewPager mPager = (ViewPager) findViewById(R.id.vp_home_sc_content);
		mTvOne = (TextView) findViewById(R.id.tv_home_sc_class);
		mTvTwo = (TextView) findViewById(R.id.tv_home_sc_exam);
		mTvThree = (TextView) findViewById(R.id.tv_home_sc_res);
		mTvOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(0);
				setTitleColors(0);
			}
		});
		mTvTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(1);
				setTitleColors(1);
			}
		});
		mTvThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(2);
				setTitleColors(2);
			}
		});
		LayoutInflater mInflater = getLayoutInflater();
		//初始化页面
		initAddPageClass(mInflater);
		initAddPageExam(mInflater);
		initAddPageResSearch(mInflater);

		// The current item is set before the change listener is attached, so showing page 0 here
		// does not run onPageSelected.
		mPager.setAdapter(new HomeScAdapter(pageViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new HomeOnPageChangeListener());
	}

	/**
	 * Highlights the tab at the given index in orange and greys the other two; positions outside
	 * 0..2 change nothing.
	 */
	public void setTitleColors(int position){
		switch(position)
		{
			case 0:
				mTvOne.setTextColor(getResources().getColor(R.color.orange));
				mTvTwo.setTextColor(getResources().getColor(R.color.dark_grey));
				mTvThree.setTextColor(getResources().getColor(R.color.dark_grey));
				break;
			case 1:
				mTvOne.setTextColor(getResources().getColor(R.color.dark_grey));
				mTvTwo.setTextColor(getResources().getColor(R.color.orange));
				mTvThree.setTextColor(getResources().getColor(R.color.dark_grey));
				break;
			case 2:
				mTvOne.setTextColor(getResources().getColor(R.color.dark_grey));
				mTvTwo.setTextColor(getResources().getColor(R.color.dark_grey));
				mTvThree.setTextColor(getResources().getColor(R.color.orange));
				break;

		}
	}

	/**
	 * Inflates the course page, wires its list and grid clicks to the course screens, and starts
	 * the first load of page 0.
	 */
	private void initAddPageClass(LayoutInflater mInflater) {
		View viewClass = mInflater.inflate(R.layout.l_home_sc_class, null);
		mSlideShowViewClass = (SlideShowView) viewClass.findViewById(R.id.sldview_main_class_ad);
		mLltLoadingClass = (LinearLayout) viewClass.findViewById(R.id.llt_main_class_loading);

		mGdvReCourse = (GridView) viewClass.findViewById(R.id.gdv_main_page_recommend_class);
		mLstMyCourse = (ListView) viewClass.findViewById(R.id.lst_main_page_myclass);

		mLltMineCourse = (LinearLayout) viewClass.findViewById(R.id.llt_main_my_class_part);
		mLltRecommendClass = (LinearLayout) viewClass.findViewById(R.id.llt_main_recommend_class_part);
		mBtnMoreMyCourse = (Button)viewClass.findViewById(R.id.btn_main_page_myclass_more);
		mBtnMoreCourse= (Button)viewClass.findViewById(R.id.btn_main_page_class_more);
		ivNoDataCourse = (ImageView) viewClass.findViewById(R.id.iv_main_class_nodata);
		// 显示幻灯片
		mSlideShowViewClass.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, CloudTrainingApplication
				.getScreenWidth(this) / 3));
		mSlideShowViewClass.requestFocus();
		mSlideShowViewClass.initViewWithUrl(this, mClassImgUrls);
		mLstMyCourse.setFocusable(false);
		mGdvReCourse.setFocusable(false);
		// Click positions index straight into the backing lists, which works because each adapter
		// is built on the very list the click handler reads.
		mGdvReCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HomeScActivity.this, CourseDetailActivity.class);
				intent.putExtra("key_course_id", mRecommendCourseList.get(position).getCusid());
				startActivity(intent);
			}
		});
		mLstMyCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HomeScActivity.this, CourseDetailActivity.class);
				intent.putExtra("key_course_id", mMyCourseList.get(position).getCusid());
				startActivity(intent);
			}
		});
		mBtnMoreCourse.setOnClickListener(this);
		viewClass.findViewById(R.id.btn_main_page_class_more_b).setOnClickListener(this);
		mBtnMoreMyCourse.setOnClickListener(this);
		mSlideShowViewClass.setPagerOnClick(this);

		mMyCourseList = new ArrayList<>();
		// The callback serves the adapter's two action buttons: start study opens the catalog and
		// practice opens PracticeActivity, both with the course id at that row.
		adpMyCourse = new MainMyCourseListAdapter(this, mMyCourseList, null, new MainMyCourseListAdapter.StartStudyClickCallBack() {
			@Override
			public void startStudy(int position) {
				Intent intent = new Intent(HomeScActivity.this, CourseCatalogActivity.class);
				intent.putExtra("key_course_id", mMyCourseList.get(position).getCusid());
				startActivity(intent);
			}

			@Override
			public void startPactice(int position) {
				Intent intent1 = new Intent(HomeScActivity.this, PracticeActivity.class);
				intent1.putExtra("courseid", mMyCourseList.get(position).getCusid());
				startActivity(intent1);
			}
		});
		mLstMyCourse.setAdapter(adpMyCourse);

		mRecommendCourseList = new ArrayList<>();
		adpRecommendCourse = new MainMyCourseGvAdapter(mRecommendCourseList, this);
		mGdvReCourse.setAdapter(adpRecommendCourse);
		pageViews.add(viewClass);
		//第一次执行强制刷新
		checkRefreshPageSelected(0);
		pageOneSelected = true;
	}

	private void initAddPageExam(LayoutInflater mInflater) {
		View viewExam = mInflater.inflate(R.layout.l_home_sc_exam, null);
		mSlideShowViewExam = (SlideShowView) viewExam.findViewById(R.id.sldview_main_exam_ad);
		mLltLoadingExam = (LinearLayout) viewExam.findViewById(R.id.llt_main_exam_loading);

		mLvMyExam = (ListView) viewExam.findViewById(R.id.lst_main_page_myexam);
		mLvReExam = (ListView) viewExam.findViewById(R.id.lv_main_page_recommend_exam);
		mLltMineExam = (LinearLayout) viewExam.findViewById(R.id.llt_main_my_exam_part);
		mLltRecommendExam = (LinearLayout) viewExam.findViewById(R.id.llt_main_recommend_exam_part);
		mBtnMoreMyExam = (Button)viewExam.findViewById(R.id.btn_main_page_myexam_more);
		mBtnMoreExam= (Button)viewExam.findViewById(R.id.btn_main_page_exam_more);
		ivNoDataExam = (ImageView) viewExam.findViewById(R.id.iv_main_exam_nodata);

		// 显示幻灯片
		mSlideShowViewExam.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, CloudTrainingApplication
				.getScreenWidth(this) / 3));
		mSlideShowViewExam.requestFocus();
		mSlideShowViewExam.initViewWithUrl(this, mExamImgUrls);

		mLvMyExam.setFocusable(false);
		mLvReExam.setFocusable(false);
		mLvReExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Takes the item from the adapter and checks its type before the cast, so a
				// position that maps to null or another type opens nothing.
				Object object = parent.getAdapter().getItem(position);
				if (object != null && object instanceof GetMyExamList.GetMyExam) {
					Intent intent = new Intent(HomeScActivity.this, ExamDetailActivity.class);
					intent.putExtra("key_id", ((GetMyExamList.GetMyExam) object).getExmid());
					startActivity(intent);
				}
			}
		});
		mLvMyExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = parent.getAdapter().getItem(position);
				if (object != null && object instanceof GetMyExamList.GetMyExam) {
					Intent intent = new Intent(HomeScActivity.this, ExamDetailActivity.class);
					intent.putExtra("key_id", ((GetMyExamList.GetMyExam) object).getExmid());
					startActivity(intent);
				}
			}
		});
		viewExam.findViewById(R.id.btn_main_page_exam_more_b).setOnClickListener(this);
		mBtnMoreExam.setOnClickListener(this);
		mBtnMoreMyExam.setOnClickListener(this);
		mMyExamList = new ArrayList<>();
		adpMyExam = new ExamAdapter(this, mMyExamList, true);
		mLvMyExam.setAdapter(adpMyExam);

		mRecommendExamList = new ArrayList<>();
		adpRecommendExam = new ExamAdapter(this,mRecommendExamList,false);
		mLvReExam.setAdapter(adpRecommendExam);
		pageViews.add(viewExam);

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initAddPageResSearch(LayoutInflater mInflater) {
		viewRes = mInflater.inflate(R.layout.l_home_sc_res, null);
		tagsView = (TagsView) viewRes.findViewById(R.id.tagsview_home_sc_res_tags);// 资源搜索后的标签展示
		setSearchView(viewRes);// 初始化标签搜索栏
		setResType(viewRes);
		pageViews.add(viewRes);//添加页,索引:2
		// If a saved "all" hot-word list exists it is used at once, so setChkValue below can draw
		// tags without waiting. The request on the next line still runs and replaces the list when
		// it returns.
		if(Tools.readObject(HomeScActivity.this,KEY_TYPE_ALL)!=null){
			mAllHotWordses = (List<GetHotWords>) Tools.readObject(HomeScActivity.this,KEY_TYPE_ALL);
		}
		RequestService.getHotWords(this, KINDS[0], mResType, 1, HOT_WORDS_NUMS, Constants.INDUSTRY_NO);
		setChkValue(mCheckBoxDoc,mCheckBoxPic,0);
		initHistoryRecordView(viewRes);
	}

	//初始化历史记录
	private void initHistoryRecordView(View viewRes) {
		RecyclerView rvResourceHistoryRecord = (RecyclerView) viewRes.findViewById(R.id.rvResourceHistoryRecord);
		ImageButton btnClearRsc = (ImageButton) viewRes.findViewById(R.id.btnClearRsc);
		lltBottom = (RelativeLayout) viewRes.findViewById(R.id.lltBottom);
		resourceList =  new ArrayList<>();
		rvResourceHistoryRecord.setLayoutManager(new FullyLinearLayoutManager(this));
		resourceHistoryRecordAdapter = new ResourceHistoryRecordAdapter(resourceList, this, new ResourceHistoryRecordAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position, GetResourceList.Resource resource) {
				showRecInfo(resource);
			}
		});
		rvResourceHistoryRecord.setAdapter(resourceHistoryRecordAdapter);
		//清除资源历史
		btnClearRsc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The in-memory list is cleared only when the database reports that rows were
				// removed.
				if (LocalDataManageDB.getInstance().cleanHistoryRecord() > 0) {
					resourceList.clear();
					showBottomHistoryRecordView();
				}
			}
		});
		showBottomHistoryRecordView();
	}

	//更新显示底部历史列表
	private void showBottomHistoryRecordView() {
		// The whole bottom block is hidden while the history is empty, and the adapter is
		// refreshed in both cases.
		if (resourceList.size() == 0) {
			lltBottom.setVisibility(View.GONE);
		} else {
			lltBottom.setVisibility(View.VISIBLE);
		}
		resourceHistoryRecordAdapter.notifyDataSetChanged();
	}


	/**
	 * Records the tapped resource in history, then picks a viewer by comparing its kind with
	 * HomeResActivity.KINDS entries 1, 2 and 3. A kind matching none of these is recorded but
	 * opens nothing.
	 */
	private void showRecInfo(GetResourceList.Resource t) {
		//存入资源历史记录
		LocalDataManageDB.getInstance().insertResourceHistoryRecord(t);
		if (HomeResActivity.KINDS[1].equals(t.getReskind())) {
			ArrayList<GetResourceList.Resource> data = new ArrayList<>();
			data.add(t);
			Intent intent = new Intent(this, ResourceShowByWebActivity.class);
			intent.putExtra("key_resource_has_detail", true);
			intent.putExtra("key_type_1", 33);
			intent.putExtra("key_resource_list", data);
			startActivity(intent);
		} else if (HomeResActivity.KINDS[2].equals(t.getReskind())) {
			ArrayList<GetResourceList.Resource> data = new ArrayList<>();
			data.add(t);
			Intent intent = new Intent(this, ResourceShowVideoActivity.class);
			intent.putExtra("key_type_1", 1);
			intent.putExtra("key_resource_has_detail", true);
			intent.putExtra("key_resource_list", data);
			startActivity(intent);
		} else if (HomeResActivity.KINDS[3].equals(t.getReskind())) {
			Intent intent = new Intent(this,ResourceShowByWebActivity.class);
			intent.putExtra("key_resource_has_detail", true);
			intent.putExtra("key_type_1", 17);
			// For images the viewer gets every image entry in the history, plus the tapped file
			// id.
			intent.putExtra("key_resource_list", getImageFromList(resourceList));
			intent.putExtra("key_id", t.getFileid());
			startActivity(intent);
		}
	}

	/**
	 * Returns a new list holding only the entries whose kind equals HomeResActivity.KINDS[3]; a
	 * null input gives an empty list.
	 */
	private ArrayList<GetResourceList.Resource> getImageFromList(List<GetResourceList.Resource> l) {
		ArrayList<GetResourceList.Resource> result = new ArrayList<>();
		if (l != null) {
			for (int i = 0; i < l.size(); i++) {
				if (HomeResActivity.KINDS[3].equals(l.get(i).getReskind())) {
					result.add(l.get(i));
				}
			}
		}
		return result;
	}

	/**
	 * Switches the resource kind to KINDS[index], unchecks the two boxes passed in, and shows that
	 * kind's hot words from cache or by request. An index outside 0..3 would throw on the array
	 * reads before the switch.
	 */
	private void setChkValue(CheckBox checkBox1,CheckBox checkBox2,int index) {
		mResType = KINDS[index];
		mResPageType = HomeResActivity.KINDS[index];
		mResTypeName = KINDS_NAME[index];
		if (checkBox1.isChecked())
			checkBox1.setChecked(false);
		if (checkBox2.isChecked())
			checkBox2.setChecked(false);
		switch (index) {
			case 0:
				getHotWordsLI(mAllHotWordses,KINDS[index]);
				break;
			case 1:
				getHotWordsLI(mHotWordsDoc,KINDS[index]);
				break;
			case 2:
				getHotWordsLI(mHotWordsVideo,KINDS[index]);
				break;
			case 3:
				getHotWordsLI(mHotWordsPic,KINDS[index]);
				break;
		}
	}

	/**
	 * 设置资源类型
	 * @param viewRes
	 */
	private void setResType(View viewRes) {
		mCheckBoxDoc = (CheckBox) viewRes.findViewById(R.id.rb_home_sc_res_doc);
		mCheckBoxVideo = (CheckBox) viewRes.findViewById(R.id.rb_home_sc_res_video);
		mCheckBoxPic = (CheckBox) viewRes.findViewById(R.id.rb_home_sc_res_pic);
		setRadioTagNum();
		mCheckBoxDoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBtnState(mCheckBoxDoc);
			}
		});
		mCheckBoxVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBtnState(mCheckBoxVideo);
			}
		});
		mCheckBoxPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBtnState(mCheckBoxPic);
			}
		});
	}

	/**
	 * Android has already toggled the clicked box when this runs. If that leaves every box
	 * unchecked, the kind falls back to "all" (index 0). Otherwise the box's tag selects the kind
	 * and the other two boxes are unchecked, so the boxes act like radio buttons that can also be
	 * cleared. Example: Doc is checked and the user taps Video, so Video has tag 2 and
	 * setChkValue(Doc, Pic, 2) unchecks Doc and sets mResType to "video".
	 */
	private void setBtnState(CheckBox checkBox) {
		tagsView.removeAllViews();
		if(!mCheckBoxDoc.isChecked()&&!mCheckBoxPic.isChecked()&&!mCheckBoxVideo.isChecked()) {
			setChkValue(mCheckBoxDoc, mCheckBoxVideo, 0);
		}else {
			int tag = (int) checkBox.getTag();
			switch (tag) {
				case 1:
					setChkValue(mCheckBoxVideo, mCheckBoxPic, 1);
					break;
				case 2:
					setChkValue(mCheckBoxDoc, mCheckBoxPic, 2);
					break;
				case 3:
					setChkValue(mCheckBoxDoc, mCheckBoxVideo, 3);
					break;
			}
		}

	}


	/**
	 * 获取热门标签，已有缓存时直接显示，否则从服务器获取
	 *
	 */
	public void getHotWordsLI(List<GetHotWords> hotWords,String callBackType) {
		// An empty or null cache triggers a request for callBackType. success then stores the
		// reply in the cache whose KINDS value equals the reply's arg.
		if (hotWords != null && hotWords.size() > 0) {
			setTagsView();
		} else {
			RequestService.getHotWords(this,callBackType, mResType, 1, HOT_WORDS_NUMS, Constants.INDUSTRY_NO);
		}
	}


	/**
	 * 设置热门搜索的标签，并判断类型是否为空
	 *
	 */
	private void setTagsView() {
		// Builds one button per cached hot word for the kind in mResType, which may differ from
		// the kind of a reply that just arrived. Example: a doc reply that lands after the user
		// switched to video fills the doc cache, but the video tags are drawn.
		tagsView.removeAllViews();
		List<GetHotWords> temp = new ArrayList<>();
		if (mResType.equals(KINDS[0])) {
			temp.addAll(mAllHotWordses);
		} else if (mResType.equals(KINDS[1])) {
			temp.addAll(mHotWordsDoc);
		} else if (mResType.equals(KINDS[2])) {
			temp.addAll(mHotWordsVideo);
		} else if (mResType.equals(KINDS[3])) {
			temp.addAll(mHotWordsPic);
		}
		for (int i = 0; i < temp.size(); i++) {
			View viewResTags = LayoutInflater.from(this).inflate(R.layout.view_btn_res_search_tags, null);
			final Button btn = (Button) (viewResTags.findViewById(R.id.item_btn));
			btn.setText(temp.get(i).getSearchkey());
			// Each button reads its own text at click time, so the search key is the label shown.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mSearchKey = btn.getText().toString();
					gotoSearchResActivity();
				}
			});
			tagsView.addView(btn);
		}
		setHotViewsStatus();
	}

	/**
	 * Shows the no-hot-words label only while the tag view has no children.
	 */
	private void setHotViewsStatus() {
		if (tagsView.getChildCount() == 0) {
			tv_resouse_page_no_hotwords.setVisibility(View.VISIBLE);
		} else {
			tv_resouse_page_no_hotwords.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化标签搜索栏
	 * @param viewRes
	 */
	private void setSearchView(View viewRes) {
		// This local shadows the tvSearch field, which stays unset. Clicks reach onClick by the
		// view id edt_home_sc_res_search.
		TextView tvSearch = (TextView) viewRes.findViewById(R.id.edt_home_sc_res_search);
		tv_resouse_page_no_hotwords= (TextView) viewRes.findViewById(R.id.tv_home_sc_res_no_hotwords);
		tvSearch.setOnClickListener(this);
	}

	/**
	 * 定义资源类型选择框的tag值
	 */
	private void setRadioTagNum() {
		// Tags 1 to 3 match the KINDS indexes for doc, video and image, and setBtnState switches
		// on them.
		mCheckBoxDoc.setTag(1);
		mCheckBoxVideo.setTag(2);
		mCheckBoxPic.setTag(3);
	}

	/**
	 * Sends the request only while idle, so repeated calls during a pending request do nothing.
	 * The caller must ensure a user is logged in, since the account number is read from getUser
	 * without a null check.
	 */
	public void requestMyCourse() {
		if (status_load_my_course == STATUS_LOAD_IDE) {
			status_load_my_course = STATUS_LOAD_ING;
			RequestService.getMyCusList(this, CloudTrainingApplication.getUser(this).getAccno(), 1, MY_CLASS_PAGE_TOTAL_NUM);
		}
	}

	public void requestRecommendCourse() {
		if (status_load_recommend_course == STATUS_LOAD_IDE) {
			status_load_recommend_course = STATUS_LOAD_ING;
			// Requests the first page of public courses for the current industry with
			// CLASS_PAGE_TOTAL_NUM as the size argument.
			RequestService.getAllPublicCusList(this, Constants.INDUSTRY_NO, IGNORE, Constants.CUS_STATE_TG, IGNORE, IGNORE, IGNORE,
					1, CLASS_PAGE_TOTAL_NUM);
		}
	}

	private void requestMyExam() {
		if (status_load_my_exam == STATUS_LOAD_IDE) {
			status_load_my_exam = STATUS_LOAD_ING;
			RequestService.getMyExamList(this, CloudTrainingApplication.getUser(this).getAccno(), null, IGNORE, IGNORE, 1, MY_EXAM_PAGE_TOTAL_NUM);
		}
	}

	private void requestRecommendExam(){
		if(status_load_recommend_exam == STATUS_LOAD_IDE){
			status_load_recommend_exam = STATUS_LOAD_ING;
			// Unlike the other requests this one also runs with no user logged in, sending IGNORE
			// in place of the account.
			RequestService.getSuggestExamList(this, CloudTrainingApplication.getUser(this) == null?IGNORE:CloudTrainingApplication.getUser(this).getAccno(),1,EXAM_PAGE_TOTAL_NUM);
		}
	}

	/**
	 * Reloads only the pages that have already been selected. When no user is logged in, the
	 * personal list is emptied and its flag set idle so the check views hide that section. The
	 * recommended lists load in both cases. Example: right after onCreate, page 0 is flagged, so
	 * the course requests are attempted again, but the flags still at STATUS_LOAD_ING drop them.
	 */
	private void checkRefreshOnResume() {
		if (pageOneSelected){
			if(CloudTrainingApplication.getUser(this) != null){
				requestMyCourse();
			}else{//未登录
				if(mMyCourseList != null)mMyCourseList.clear();
				status_load_my_course = STATUS_LOAD_IDE;
			}
			requestRecommendCourse();
			checkClassViews();
		}
		if (pageTwoSelected) {
			if(CloudTrainingApplication.getUser(this) != null) {
				requestMyExam();
			}else{
				if(mMyExamList != null)mMyExamList.clear();
				status_load_my_exam = STATUS_LOAD_IDE;
			}
			requestRecommendExam();
			checkExamViews();
		}
	}

	/**
	 * First-load path for a page, run only while its selected flag is false. For page 0 with a
	 * user, the old list is cleared and the flag reset before requestMyCourse, so the call is not
	 * blocked by a leftover state. Page 2 loads nothing here.
	 */
	private void checkRefreshPageSelected(int pos) {
		switch (pos) {
			case 0:
				if (!pageOneSelected){
					requestRecommendCourse();
					if(CloudTrainingApplication.getUser(this)!= null){
						if(mMyCourseList != null) mMyCourseList.clear();
						status_load_my_course = STATUS_LOAD_IDE;
						checkClassViews();
						requestMyCourse();
					}else{//未登录
						if(mMyCourseList != null) mMyCourseList.clear();
						status_load_my_course = STATUS_LOAD_IDE;
						checkClassViews();
					}
				}
				break;
			case 1:
				if (!pageTwoSelected){
					requestRecommendExam();
					if(CloudTrainingApplication.getUser(this)!= null){
						requestMyExam();
					}else{//未登录
						if(mMyExamList != null)mMyExamList.clear();
						status_load_my_exam = STATUS_LOAD_IDE;
						checkExamViews();
					}
				}
				break;
			case 2:
				if (!pageThreeSelected){
				}
				break;
		}
	}

	/**
	 * Each section is updated only when its own request is idle, so a pending load leaves the
	 * current section as it is. The loading view hides and the shared no-data image is decided
	 * only once both course requests are idle: the image shows when both lists are empty.
	 */
	public void checkClassViews() {
		if(status_load_my_course == STATUS_LOAD_IDE) {
			if (mMyCourseList != null && mMyCourseList.size() > 0) {
				mLltMineCourse.setVisibility(View.VISIBLE);
				ivNoDataCourse.setVisibility(View.GONE);
			} else {
				mLltMineCourse.setVisibility(View.GONE);
			}
		}
		if(status_load_recommend_course == STATUS_LOAD_IDE) {
			if (mRecommendCourseList != null && mRecommendCourseList.size() > 0) {
				mLltRecommendClass.setVisibility(View.VISIBLE);
				ivNoDataCourse.setVisibility(View.GONE);
			} else {
				mLltRecommendClass.setVisibility(View.GONE);
			}
		}
		if(status_load_my_course == STATUS_LOAD_IDE && status_load_recommend_course == STATUS_LOAD_IDE){
			mLltLoadingClass.setVisibility(View.GONE);
			if (mRecommendCourseList != null && mRecommendCourseList.size() > 0
					|| (mMyCourseList != null && mMyCourseList.size() > 0)) {
				ivNoDataCourse.setVisibility(View.GONE);
			} else {
				ivNoDataCourse.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示或隐藏考试分页中状态显示的View
	 */
	public void checkExamViews() {
		// Follows the same rules as checkClassViews, applied to the exam lists and exam views.
		if (status_load_my_exam == STATUS_LOAD_IDE) {// 我的列表请求
			if (mMyExamList != null && mMyExamList.size() > 0) {
				mLltMineExam.setVisibility(View.VISIBLE);
				ivNoDataExam.setVisibility(View.GONE);
			} else {
				mLltMineExam.setVisibility(View.GONE);
			}

		}

		if (status_load_recommend_exam == STATUS_LOAD_IDE) {// 推荐列表请求
			if (mRecommendExamList != null && mRecommendExamList.size() > 0) {
				mLltRecommendExam.setVisibility(View.VISIBLE);
				ivNoDataExam.setVisibility(View.GONE);
			} else {
				mLltRecommendExam.setVisibility(View.GONE);
			}
		}

		if (status_load_my_exam == STATUS_LOAD_IDE && status_load_recommend_exam == STATUS_LOAD_IDE) {
			mLltLoadingExam.setVisibility(View.GONE);
			if ((mRecommendExamList != null && mRecommendExamList.size() > 0) || (mMyExamList != null && mMyExamList.size() > 0)) {
				ivNoDataExam.setVisibility(View.GONE);
				} else {
				ivNoDataExam.setVisibility(View.VISIBLE);
			}
		}
	}


	/*********************************************请求接口回调****************************************************/
	@SuppressWarnings("unchecked")
	@Override
	public void success(Events<Enum<?>> events, Object data) {
		// Dispatches on the request type. For each list the reply replaces the contents in place,
		// the flag returns to idle, and the page's check view runs.
		switch ((RequestMethod) events.type) {
			case getHotWords://热门标签
				// Hot-word replies come wrapped; arg says which kind was requested and obj holds
				// the words.
				AsyncRequestFactory.AsyncRequestResult asr = (AsyncRequestFactory.AsyncRequestResult) data;
				List<GetHotWords> temp = (List<GetHotWords>)asr.obj;
				if (temp!= null) {
					if(KINDS[0].equals(asr.arg)){
						mAllHotWordses = temp;
						// Only the "all" list is persisted, which is what initAddPageResSearch
						// reads back on the next start.
						Tools.saveObject(HomeScActivity.this,mAllHotWordses,KEY_TYPE_ALL);
					}else if(KINDS[1].equals(asr.arg)){
						mHotWordsDoc = temp;
					}else if (KINDS[2].equals(asr.arg)){
						mHotWordsVideo = temp;
					}else if(KINDS[3].equals(asr.arg)){
						mHotWordsPic = temp;
					}
					setTagsView();
				} else {
					// A null reply leaves the caches as they were and only updates the
					// no-hot-words label.
					setHotViewsStatus();
				}
				break;
			case getMyCusList:
				// The list is cleared before parsing, so an empty or null reply leaves this
				// section empty.
				mMyCourseList.clear();
				adpMyCourse.notifyDataSetChanged();
				GetMyCusList myCusList = (GetMyCusList)data;
				if (myCusList != null && myCusList.getList() != null && myCusList.getList().size() > 0) {
					mMyCourseList.addAll(myCusList.getList());
					adpMyCourse.notifyDataSetChanged();
				}
				status_load_my_course = STATUS_LOAD_IDE;
				checkClassViews();
				break;
			case getAllCusPublicList:
				mRecommendCourseList.clear();
				adpRecommendCourse.notifyDataSetChanged();
				GetAllCusList getAllCusList = (GetAllCusList)data;
				if (getAllCusList != null && getAllCusList.getList() != null && getAllCusList.getList().size() > 0) {
					mRecommendCourseList.addAll(getAllCusList.getList());
					adpRecommendCourse.notifyDataSetChanged();
				}
				status_load_recommend_course = STATUS_LOAD_IDE;
				checkClassViews();
				break;
			case getMyExamList:
				mMyExamList.clear();
				adpMyExam.notifyDataSetChanged();
				GetMyExamList myExamList = (GetMyExamList)data;
				if (myExamList != null && myExamList.getList() != null && myExamList.getList().size() > 0){
					mMyExamList.addAll(myExamList.getList());
					adpMyExam.notifyDataSetChanged();
				}
				status_load_my_exam = STATUS_LOAD_IDE;
				checkExamViews();
				break;
			case getSuggestExamList:
				// Unlike the other lists, the recommended exams are replaced only when the reply
				// has entries, so an empty reply keeps the previous list.
				GetMyExamList examList = (GetMyExamList)data;
				if (examList != null && examList.getList() != null && examList.getList().size() > 0) {
					mRecommendExamList.clear();
					adpRecommendExam.notifyDataSetChanged();
					mRecommendExamList.addAll(examList.getList());
					adpRecommendExam.notifyDataSetChanged();
				}
				status_load_recommend_exam = STATUS_LOAD_IDE;
				checkExamViews();
				break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> events, Object data) {
		super.fail(events, data);
		switch ((RequestMethod)events.type) {
			case getMyCusList:
				status_load_my_course = STATUS_LOAD_IDE;
				checkClassViews();
				break;
			case getMyExamList:
				status_load_my_exam = STATUS_LOAD_IDE;
				checkExamViews();
				break;
			case getSuggestExamList:
				status_load_recommend_exam = STATUS_LOAD_IDE;
				checkExamViews();
				break;
			case getAllCusPublicList:
				status_load_recommend_course = STATUS_LOAD_IDE;
				checkClassViews();
				break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.edt_home_sc_res_search:// 点击标签搜索框
				gotoSearchResActivity();
				break;
			case R.id.btn_main_page_myclass_more://我的课程--更多
				Intent intent1 = new Intent(this,MyCourseListActivity.class);
				intent1.putExtra("key_more_org",1);
				startActivity(intent1);
				break;
			case R.id.btn_main_page_class_more://推荐课程--更多
			case R.id.btn_main_page_class_more_b:
				Intent intent2 = new Intent(this,CourseListActivity.class);
				intent2.putExtra("key_more_org", 2);
				startActivity(intent2);
				break;
			case R.id.llt_title_left://选择行业
				Intent intent2SwitchIndustry = new Intent(this,SwitchIndustryActivity.class);
				intent2SwitchIndustry.putExtra(HomeTabActivity.KEY_HOME_TAB_ID_DEFAULT, 0);
				startActivity(intent2SwitchIndustry);
				break;
			case R.id.btn_main_page_myexam_more://我的考试--更多
				Intent intent2MyExamList = new Intent(this,MyExamListActivity.class);
				startActivity(intent2MyExamList);
				break;
			case R.id.btn_main_page_exam_more://推荐考试--更多
			case R.id.btn_main_page_exam_more_b:
				Intent intent2ExamList = new Intent(this,ExamListActivity.class);
				intent2ExamList.putExtra("key_boolean", false);
				startActivity(intent2ExamList);
				break;
		}
	}

	/**
	 * 转到资源搜索页面
	 */
	private void gotoSearchResActivity() {
		Intent intent2SearchResActivity = new Intent(this, SearchResActivity.class);
		intent2SearchResActivity.putExtra("key_type", mResPageType);
		intent2SearchResActivity.putExtra("key_type_1", mResTypeName);
		intent2SearchResActivity.putExtra("key_search_key", mSearchKey);
		startActivity(intent2SearchResActivity);
		mSearchKey = "";
	}


	@Override
	public void pagerOnclick(int currentImg) {
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSlideShowViewClass.destroy();
		mSlideShowViewExam.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		mSlideShowViewClass.stopPlay();
		mSlideShowViewExam.stopPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		//刷新行业切换按钮
		if(lltTitleLeft.getChildAt(0) == mTvIndustry){
			mTvIndustry.setText(DataUtil.getIndustryText());
		}else{
			initIndustryTextView();
		}
		StatService.onResume(this);
		mSlideShowViewClass.startPlay();
		mSlideShowViewExam.startPlay();
		//检测是否登陆，若登陆则继续执行请求
		checkRefreshOnResume();
		resourceList.clear();
		// Reloaded from the database on every resume, so the history shows resources opened on
		// other screens.
		resourceList.addAll(LocalDataManageDB.getInstance().getHistoryRecordList());
		showBottomHistoryRecordView();

	}

	/**
	 * On each selection, runs the page's first-load check, recolors the tabs, marks page 0 or 1 as
	 * selected, and slides the cursor from the old tab slot to the new one.
	 */
	public class HomeOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			checkRefreshPageSelected(position);
			Animation animation = null;
			//移动图片动画实现部分
			int one = mOffset * 2 + bmpW;
			int two = one * 2;
			switch(position)
			{
				case 0:
					// Load flags belong to this instance of the activity and stay set
					// until success or fail resets them, so a second call while a request is
					// pending is dropped rather than sent twice.
					if (currIndex == 1)
					{
						animation = new TranslateAnimation(one, 0, 0, 0);
					}
					else if (currIndex == 2)
					{
						animation = new TranslateAnimation(two, 0, 0, 0);
					}
					setTitleColors(0);
					pageOneSelected = true;

					break;
				case 1:
					if (currIndex == 0)
					{
						animation = new TranslateAnimation(mOffset, one, 0, 0);
					}
					else if (currIndex == 2)
					{
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					setTitleColors(1);
					// Set after checkRefreshPageSelected has already run, so the first selection
					// of page 1 takes the first-load path and later selections skip it.
					pageTwoSelected = true;
					break;
				case 2:
					if (currIndex == 0)
					{
						animation = new TranslateAnimation(mOffset, two, 0, 0);
					}
					else if (currIndex == 1)
					{
						animation = new TranslateAnimation(one, two, 0, 0);
					}
					setTitleColors(2);

					break;
			}
			// Stored so the next selection knows where the cursor starts.
			currIndex = position;
			// setFillAfter keeps the cursor at its end position after the 300 ms slide.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}
	/**
	 * ViewPager适配器
	 */
	public class HomeScAdapter extends PagerAdapter {
		public List<View> mListViews;

		public HomeScAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Detaches the page view; the view itself stays in mListViews for the next
		 * instantiateItem.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Returns the page view itself as the page key, which is why isViewFromObject can compare
		 * by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}



}
