/*
 * Shows search results of one kind (courses, exams or organizations), chosen by the intent's type
 * extra, in a pull-to-refresh list, with filter bars for narrowing course and exam results.
 * onCreate reads the search key and type, shows the matching filter bar and starts a refresh 100
 * ms later. onRefresh sends one search request built from the current filter fields, and success
 * or fail passes the result to the adapter and the count label and ends the refresh. Tapping a
 * filter button opens a popup built by showType. Choosing an entry there stores its code in a
 * filter field and refreshes again, while the status field keeps a second request from being sent
 * until the first has answered.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.SearchResultAllAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.BusParam;
import com.welvelin.cloudtraining.bean.FilterModel;
import com.welvelin.cloudtraining.bean.HttpSearch;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.util.DataUtil;
import com.welvelin.cloudtraining.view.SingleSelectCheckBoxs;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own search request listener, pull-list listener, item click listener and
 * filter-bar listener, so every callback shares the fields below.
 */
public class SearchResultAllActivity extends BaseActivity implements OnRequestListener,PListView.PListViewListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener {

	private PListView plvResult;
	private TextView totalNum;
	
	private SearchResultAllAdapter adpResult;
	private String searchType;
	private String searchKey;
	/**
	 * Filter value sent for any slot the user has not narrowed. Every filter field starts with it,
	 * and each "all" entry built by the init*Types methods carries it directly as its code.
	 */
	private static final String IGNORE= "3a.?][';\\=32》0u《{》409bz38FH35。，*(&63,m23-4、093。2n57%63qi52pi78nu4";
	public static final String SEARCH_TYPE_CUS = "cus";
	public static final String SEARCH_TYPE_EXM = "exm";
	public static final String SEARCH_TYPE_ORG = "org";
	/**
	 * These seven fields hold the codes passed to searchByHttp: the course ones for the "cus"
	 * type, the exam ones for "exm". They are changed only by the popup listeners in showType.
	 */
	private String mExamType =IGNORE;
	private String mExamRangeType =IGNORE;
	private String mExamFeetType =IGNORE;
	private String mExamStateType =IGNORE;
	private String mCourseFeetType =IGNORE;
	private String mCourseType=IGNORE;
	private String mCourseRangeType =IGNORE;
	
	private RadioGroup selectBttonGrop;
	private RadioButton tvType;
	private RadioButton tvRangeType;
	private RadioButton tvPriceType;
	private RadioButton tvState;
	/**
	 * Exam filter lists, filled once by initETypes in onCreate. Entry 0 of each is a checked "all"
	 * entry, and the entries' checked flags keep the user's choice between popups.
	 */
	private List<FilterModel> EXAM_TYPES = new ArrayList<FilterModel>();
	private List<FilterModel> RANGE_TYPES = new ArrayList<FilterModel>();
	private List<FilterModel> FEET_TYPES = new ArrayList<FilterModel>();
	private List<FilterModel> STATE_TYPES = new ArrayList<FilterModel>();
	
	/**
	 * 0 means no search is pending; onRefresh sets it to 1, and success or fail for httpSearch
	 * sets it back to 0.
	 */
	private int status = 0;
	/**
	 * Last radio id handled, so a repeated callback for the same id does nothing. When the popup
	 * closes, clearCheck delivers -1 and stores it, so tapping the same button again (for example
	 * A, then -1, then A) opens the popup again.
	 */
	private int crrurntCheckId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// searchType must not be null, because it is compared with equals below and switched on in
		// initTotalNum and onRefresh, and both throw on null.
		searchType =getIntent().getStringExtra("key_type_1");
		searchKey = getIntent().getStringExtra("key_search_key");
		addViews(R.layout.l_search_result_all, R.drawable.ic_back, "", null, null);
		super.onCreate(savedInstanceState);
		setTitle(searchKey);
		initETypes();
		plvResult = (PListView) this.findViewById(R.id.plv_search_result_all);
		plvResult.setOnItemClickListener(this);
		plvResult.setPListViewListener(this);
		plvResult.setPullRefreshEnable(true);
		// Pulling up to load more is off and onLoadMore is empty, so each response fills the whole
		// list.
		plvResult.setPullLoadEnable(false);
		adpResult = new SearchResultAllAdapter(this, searchType);
		
		plvResult.setAdapter(adpResult);
		totalNum =(TextView) findViewById(R.id.tv_search_result_all);
	
		// Each branch hides the other bar and leaves selectBttonGrop pointing at the bar in use.
		// For organizations both bars are hidden, and tvState stays unset except in the exam
		// branch.
		if (searchType.equals(SEARCH_TYPE_CUS)) {
			selectBttonGrop= (RadioGroup) findViewById(R.id.rg_exam_type_bar);
			selectBttonGrop.setVisibility(View.GONE);
			selectBttonGrop= (RadioGroup) findViewById(R.id.rg_class_type_bar);
			selectBttonGrop.setVisibility(View.VISIBLE);
			tvType =(RadioButton) findViewById(R.id.rg_class_type_one);
			tvRangeType =(RadioButton) findViewById(R.id.rg_class_type_two);
			tvPriceType =(RadioButton) findViewById(R.id.rg_class_type_three);
		}else if (searchType.equals(SEARCH_TYPE_EXM)) {
			selectBttonGrop= (RadioGroup) findViewById(R.id.rg_class_type_bar);
			selectBttonGrop.setVisibility(View.GONE);
			selectBttonGrop= (RadioGroup) findViewById(R.id.rg_exam_type_bar);
			selectBttonGrop.setVisibility(View.VISIBLE);
			tvType =(RadioButton) findViewById(R.id.rg_exam_type_one);
			tvRangeType =(RadioButton) findViewById(R.id.rg_exam_type_two);
			tvPriceType =(RadioButton) findViewById(R.id.rg_exam_type_three);
			tvState =(RadioButton) findViewById(R.id.rg_exam_type_frou);
		}else {
			selectBttonGrop= (RadioGroup) findViewById(R.id.rg_class_type_bar);
			selectBttonGrop.setVisibility(View.GONE);
			selectBttonGrop= (RadioGroup) findViewById(R.id.rg_exam_type_bar);
			selectBttonGrop.setVisibility(View.GONE);
		}
		selectBttonGrop.setOnCheckedChangeListener(this);
		// Posting through a Handler runs the first refresh on a later pass of the main looper,
		// after onCreate has returned.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				plvResult.startRefresh();
			}
		}, 100);
		
	}
	
	/**
	 * The count shown is the size of the list returned for the current type, wrapped in a red font
	 * tag. For example, 12 courses give "共有<font color='#FF0000'>12</font>个课程". An unknown type
	 * keeps the zero-course text.
	 */
	private void initTotalNum(HttpSearch httpSearch){
		String total ="共有<font color='#FF0000'>0</font>个课程";
		switch (searchType) {
		case SEARCH_TYPE_CUS:
			total = "共有<font color='#FF0000'>"+httpSearch.getCusList().size() + "</font>个课程";
			break;
		case SEARCH_TYPE_EXM:
			total = "共有<font color='#FF0000'>"+httpSearch.getExamList().size() + "</font>个考试";
			break;
		case SEARCH_TYPE_ORG:
			total = "共有<font color='#FF0000'>"+httpSearch.getOrganizationList().size() + "</font>个机构";
			break;

		default:
			break;
		}
		totalNum.setText(Html.fromHtml(total));
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int p, long row) {
		// Reading the item through av's adapter keeps position p consistent with the adapter the
		// list actually shows.
		Object item = av.getAdapter().getItem(p);
		// The adapter's type must match the item's class. Since that type equals at most one
		// constant, at most one of the three blocks below builds an intent, and a mismatch opens
		// nothing.
		String adpSearchType = adpResult.getSearchType();
		
		Intent intent2Detail = null;
		
		if(SEARCH_TYPE_CUS.equals(adpSearchType) && item != null && item instanceof HttpSearch.SearchCourse){
			HttpSearch.SearchCourse c = (HttpSearch.SearchCourse)item;
			intent2Detail = new Intent(this, CourseDetailActivity.class);
			// Courses pass their id under "key_course_id"; exams and organizations use "key_id".
			intent2Detail.putExtra("key_course_id", c.getCourseid());
		}
		if(SEARCH_TYPE_EXM.equals(adpSearchType) && item != null && item instanceof HttpSearch.SearchExam){
			HttpSearch.SearchExam e = (HttpSearch.SearchExam)item;
			intent2Detail = new Intent(this, ExamDetailActivity.class);
			intent2Detail.putExtra("key_id", e.getExmid());
		}
		if(SEARCH_TYPE_ORG.equals(adpSearchType) && item != null && item instanceof HttpSearch.SearchOrganization){
			HttpSearch.SearchOrganization o = (HttpSearch.SearchOrganization)item;
			intent2Detail = new Intent(this, OrzDetailActivity.class);
			intent2Detail.putExtra("key_id", o.getOrgid());
		}
		if(intent2Detail!=null){
			startActivity(intent2Detail);
		}
	}

	@Override
	public void success(Events<Enum<?>> event, Object obj) {
		// The cast assumes every event delivered here comes from a RequestService call.
		switch ((RequestMethod)event.type) {
		case httpSearch:
			// Clearing status first lets the next pull send a request again; onLoadFinish then
			// ends the refresh animation.
			status = 0;
			adpResult.setSearchResult(((HttpSearch)obj));
			initTotalNum((HttpSearch)obj);
			plvResult.onLoadFinish();
			break;

		default:
			break;
		}
	}

	@Override
	public void fail(Events<Enum<?>> event, Object obj) {
		// The base handling runs first, then the refresh state is cleared so a later pull can
		// retry.
		super.fail(event, obj);
		switch ((RequestMethod)event.type) {
		case httpSearch:
			status = 0;
			plvResult.onLoadFinish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A pull while a request is pending sends nothing.
		if(status == 0){
			status = 1;
			switch (searchType) {
			case SEARCH_TYPE_CUS:
				// The argument order is type, fee, range, state. Courses have no state filter and
				// send IGNORE in that slot, exams send all four of their fields, and organizations
				// send IGNORE in every slot.
				RequestService.searchByHttp(this, Constants.INDUSTRY_NO,searchKey,searchType,mCourseType,mCourseFeetType,mCourseRangeType,IGNORE);
				break;
			case SEARCH_TYPE_EXM:
				RequestService.searchByHttp(this, Constants.INDUSTRY_NO, searchKey, searchType, mExamType, mExamFeetType, mExamRangeType, mExamStateType);
				break;
			case SEARCH_TYPE_ORG:
				RequestService.searchByHttp(this, Constants.INDUSTRY_NO,searchKey,searchType,IGNORE,IGNORE,IGNORE,IGNORE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onLoadMore() {
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Start and end of this page are reported to the Baidu statistics service, paired with the
		// onPause call below.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A repeat of the current id is dropped; a new id, including -1, is stored first.
		if (this.crrurntCheckId != checkedId) {
			this.crrurntCheckId = checkedId;
		} else {
			return;
		}
		if (checkedId == -1) {
			return;
		}
		// Each button maps to a list, its default label and a type index from 0 to 6; showType's
		// listeners use that index to choose which filter field to write. The course category list
		// is fetched by getCType when the shared list is still empty.
		switch (checkedId) {
		case R.id.rg_class_type_one:
			if (CloudTrainingApplication.CLASS_TYPES.size() == 0) {
				getCType();
			} else {
				showType(CloudTrainingApplication.CLASS_TYPES, "分类",tvType, 0);
			}

			break;
		case R.id.rg_class_type_two:

			showType(CloudTrainingApplication.CLASS_TYPES_FILTER, "范围",tvRangeType, 1);
			break;
		case R.id.rg_class_type_three:
			showType(CloudTrainingApplication.FEET_TYPES_FILTER, "价格",tvPriceType, 2);
			break;
		case R.id.rg_exam_type_one:
			showType(EXAM_TYPES, "类型",tvType, 3);
			break;
		case R.id.rg_exam_type_two:
			showType(RANGE_TYPES, "范围",tvRangeType, 4);
			break;
		case R.id.rg_exam_type_three:
			showType(FEET_TYPES, "价格",tvPriceType, 5);
			break;
		case R.id.rg_exam_type_frou:
			showType(STATE_TYPES, "状态",tvState, 6);
			break;
			
		default:
			break;
		}
	}


	/**
	 * Builds a full-screen popup with two single-select lists. The first shows sscData, and the
	 * second shows the children of the chosen first-level entry and is hidden when that entry has
	 * none. The lists passed in are kept by the caller, so their checked flags carry over to the
	 * next time the popup opens.
	 */
	private void showType( final List<FilterModel> sscData,final String mainText, final RadioButton radioButton, final int type) {
		View viewClassType=LayoutInflater.from(this).inflate(R.layout.l_type_select, null);
		final SingleSelectCheckBoxs sscClassType=(SingleSelectCheckBoxs) viewClassType.findViewById(R.id.ssc_type_select);
		final SingleSelectCheckBoxs sscClassTypeTwo=(SingleSelectCheckBoxs) viewClassType.findViewById(R.id.ssc_type_second_select);
		final LinearLayout secondTypeLLt=(LinearLayout) viewClassType.findViewById(R.id.llt_type_second_select);
		View imageView=viewClassType.findViewById(R.id.iv_type_selected_click);
		final PopupWindow popClassType=new PopupWindow(viewClassType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		// A background drawable together with outside-touchable lets a touch outside the content
		// dismiss the popup.
		popClassType.setBackgroundDrawable(new BitmapDrawable());
		popClassType.setOutsideTouchable(true);
		popClassType.setFocusable(true);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popClassType.dismiss();
			}
		});
		sscClassType.setData(sscData);
		// On opening, the second level is shown again for the entry checked last time, if that
		// entry has children.
		for (int i = 0; i < sscData.size(); i++) {
			if (sscData.get(i).isChecked()) {
				if (sscData.get(i).getChildren().size()>0) {
					sscClassTypeTwo.setData(sscData.get(i).getChildren());
				    secondTypeLLt.setVisibility(View.VISIBLE);
				}else {
					secondTypeLLt.setVisibility(View.GONE);
				}
			}
		}
		sscClassType.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
			
			@Override
			public void onSelect(int position) {
				// -1 means nothing is selected, and then no filter changes.
				if (position!=-1) {
					if (sscData.get(position).getChildren().size()>0) {
						// Before the new children are shown, the second list now on screen is
						// reset to its first entry. For example, if entry 2 was checked, entries
						// 0, 1 and 2 end up as checked, unchecked and unchecked.
						if (sscClassTypeTwo.getData().size()>0) {
							for (int i = 0; i < sscClassTypeTwo.getData().size(); i++) {
								if (i==0) {
									sscClassTypeTwo.getData().get(i).setChecked(true);
								}else {
									sscClassTypeTwo.getData().get(i).setChecked(false);
								}
							}
						}
						sscClassTypeTwo.setData(sscData.get(position).getChildren());
						secondTypeLLt.setVisibility(View.VISIBLE);
					}else {
						secondTypeLLt.setVisibility(View.GONE);
						// An entry without children closes the popup at once. A parent entry keeps
						// it open for a second-level pick, but its own code is stored and a
						// refresh starts here already.
						popClassType.dismiss();
					}
					// an empty code means "all" and is sent as IGNORE
					switch (type) {
					case 0:
						mCourseType = "".equals(sscData.get(position).getCode())? IGNORE : sscData.get(position).getCode();
						break;
					case 1:
						mCourseRangeType = "".equals(sscData.get(position).getCode())? IGNORE : sscData.get(position).getCode();
						break;
					case 2:
						mCourseFeetType = "".equals(sscData.get(position).getCode())? IGNORE : sscData.get(position).getCode();
						break;
					case 3:
						mExamType = "".equals(sscData.get(position).getCode())? IGNORE : sscData.get(position).getCode();
						break;
					case 4:
						mExamRangeType = "".equals(sscData.get(position).getCode())? IGNORE : sscData.get(position).getCode();
						break;
					case 5:
						mExamFeetType = "".equals(sscData.get(position).getCode())? IGNORE : sscData.get(position).getCode();
						break;
					case 6:
						mExamStateType = "".equals(sscData.get(position).getCode())? IGNORE : sscData.get(position).getCode();
						break;
					default:
						break;
					}
					// Position 0 is the "all" entry and restores the button's default label, such
					// as "分类"; any other position shows the chosen name.
					radioButton.setText(position==0?mainText:sscData.get(position).getName());
					plvResult.startRefresh();
				}


			}
		});
		// A second-level pick always closes the popup. In the course tree from getCType, child 0
		// carries its parent's code. With children [all(P), c1], picking position 0 sets the field
		// to P and resets the label to the default text.
		sscClassTypeTwo.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
			
			@Override
			public void onSelect(int position) {
				
				switch (type) {
				case 0:
					mCourseType = "".equals(sscClassTypeTwo.getData().get(position).getCode())? IGNORE : sscClassTypeTwo.getData().get(position).getCode();
					break;
				case 1:
					mCourseRangeType = "".equals(sscClassTypeTwo.getData().get(position).getCode())? IGNORE : sscClassTypeTwo.getData().get(position).getCode();
					break;
				case 2:
					mCourseFeetType = "".equals(sscClassTypeTwo.getData().get(position).getCode())? IGNORE : sscClassTypeTwo.getData().get(position).getCode();
					break;
				case 3:
					mExamType = "".equals(sscClassTypeTwo.getData().get(position).getCode())? IGNORE : sscClassTypeTwo.getData().get(position).getCode();
					break;
				case 4:
					mExamRangeType = "".equals(sscClassTypeTwo.getData().get(position).getCode())? IGNORE : sscClassTypeTwo.getData().get(position).getCode();
					break;
				case 5:
					mExamFeetType = "".equals(sscClassTypeTwo.getData().get(position).getCode())? IGNORE : sscClassTypeTwo.getData().get(position).getCode();
					break;
				case 6:
					mExamStateType = "".equals(sscClassTypeTwo.getData().get(position).getCode())? IGNORE : sscClassTypeTwo.getData().get(position).getCode();
					break;
				default:
					break;
				}
				
				popClassType.dismiss();
				radioButton.setText(position==0?mainText:sscClassTypeTwo.getData().get(position).getName());
				plvResult.startRefresh();
			
			}
		});
		// Unchecking the bar on dismiss lets the same button fire again; the resulting -1 callback
		// also resets crrurntCheckId.
		popClassType.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				selectBttonGrop.clearCheck();
			}
		});
		// The popup is anchored below the filter bar in use.
		popClassType.showAsDropDown(selectBttonGrop, 0, 0);
	}
	/**
	 * Refills the shared course category list from the server and then opens the popup. The list
	 * is cleared first, so a second call does not append duplicates.
	 */
	private void getCType(){
		
		CloudTrainingApplication.CLASS_TYPES.clear();
		startProgressBar();
		DataUtil.getClassTypes(new OnRequestListener() {
			
			@Override
			public void success(Events<Enum<?>> events, Object obj) {
				stopProgressBar();
				List<BusParam> listBus = (List<BusParam>) obj;

				// On a null or empty response no popup opens.
				if (listBus != null && listBus.size() > 0) {
					// First level: an "all" entry with an empty code, followed by every param
					// whose parent code is "CUS_G01".
					List<FilterModel> first = new ArrayList<FilterModel>();
					FilterModel filterModel = new FilterModel();
					filterModel.setChecked(true);
					filterModel.setCode("");
					filterModel.setName("全部");
					first.add(filterModel);

					// 遍歴集合添加一級目錄
					for (int i = 0; i < listBus.size(); i++) {
						if ("CUS_G01".equals(listBus.get(i).getParbusparamcode())) {
							FilterModel filterModel2 = new FilterModel();
							filterModel2.setChecked(false);
							filterModel2.setCode(listBus.get(i).getBusparamcode());
							filterModel2.setName(listBus.get(i).getBusparamname());
							first.add(filterModel2);
						}
					}
					// 遍歴集合添加二級目錄
					for (int i = 0; i < listBus.size(); i++) {
						if (listBus.get(i).getParbusparamcode() != null) {
							for (int j = 0; j < first.size(); j++) {
								if (listBus.get(i).getParbusparamcode().equals(first.get(j).getCode())) {
									if (first.get(j).getChildren().size() == 0) {
										FilterModel filterModel3 = new FilterModel();
										filterModel3.setChecked(true);
										filterModel3.setCode(first.get(j).getCode());
										filterModel3.setName("全部");
										first.get(j).getChildren().add(filterModel3);
									}
									FilterModel filterModel4 = new FilterModel();
									filterModel4.setChecked(false);
									filterModel4.setCode(listBus.get(i).getBusparamcode());
									filterModel4.setName(listBus.get(i).getBusparamname());
									first.get(j).getChildren().add(filterModel4);
								}
							}
						}
					}

					CloudTrainingApplication.CLASS_TYPES.addAll(first);
					// The popup opens straight away, because the user's tap is what started this
					// fetch.
					showType(CloudTrainingApplication.CLASS_TYPES, "分类",tvType, 0);
					stopProgressDialog();
				}
			}

			@Override
			public void fail(Events<Enum<?>> events, Object obj) {
				stopProgressBar();
				// Unchecking the bar lets the button be tapped again; the qualified super call
				// reaches the activity's base failure handling from inside the listener.
				selectBttonGrop.clearCheck();
				SearchResultAllActivity.super.fail(events, obj);
			}
		});
	}
	
	/**
	 * Runs once from onCreate; a second call would append duplicate entries to the four lists.
	 */
	private void initETypes(){
        initExamTypes();
        initRangeTypes();
        initFeetTypes();
        initStateTypes();
    }
	
	/**
	 * State codes "1", "2" and "3" are labelled not started, enrolling and ended, after a checked
	 * "all" entry.
	 */
	private void initStateTypes() {
		
		FilterModel filterModel = new FilterModel();
		filterModel.setChecked(true);
		filterModel.setCode(IGNORE);
		filterModel.setName("全部");
		STATE_TYPES.add(filterModel);

		FilterModel filterModel1 = new FilterModel();
		filterModel1.setChecked(false);
		filterModel1.setCode("1");
		filterModel1.setName("未开始");
		STATE_TYPES.add(filterModel1);

		FilterModel filterModel2 = new FilterModel();
		filterModel2.setChecked(false);
		filterModel2.setCode("2");
		filterModel2.setName("报名中");
		STATE_TYPES.add(filterModel2);

		FilterModel filterModel3 = new FilterModel();
		filterModel3.setChecked(false);
		filterModel3.setCode("3");
		filterModel3.setName("已结束");
		STATE_TYPES.add(filterModel3);
	}

	/**
	 * Fee codes are "free" and "charge", after the "all" entry.
	 */
	private void initFeetTypes() {
		
		FilterModel filterModel = new FilterModel();
		filterModel.setChecked(true);
		filterModel.setCode(IGNORE);
		filterModel.setName("全部");
		FEET_TYPES.add(filterModel);

		FilterModel filterModel1 = new FilterModel();
		filterModel1.setChecked(false);
		filterModel1.setCode("free");
		filterModel1.setName("免费");
		FEET_TYPES.add(filterModel1);

		FilterModel filterModel2 = new FilterModel();
		filterModel2.setChecked(false);
		filterModel2.setCode("charge");
		filterModel2.setName("收费");
		FEET_TYPES.add(filterModel2);
	}
	/**
	 * Range codes are "open" and "private", after the "all" entry.
	 */
	private void initRangeTypes() {
		FilterModel filterModel = new FilterModel();
		filterModel.setChecked(true);
		filterModel.setCode(IGNORE);
		filterModel.setName("全部");
		RANGE_TYPES.add(filterModel);

		FilterModel filterModel1 = new FilterModel();
		filterModel1.setChecked(false);
		filterModel1.setCode("open");
		filterModel1.setName("公开");
		RANGE_TYPES.add(filterModel1);

		FilterModel filterModel2 = new FilterModel();
		filterModel2.setChecked(false);
		filterModel2.setCode("private");
		filterModel2.setName("私有");
		RANGE_TYPES.add(filterModel2);
	}

	/**
	 * Exam kind codes are "formal" and "simulation", after the "all" entry.
	 */
	private void initExamTypes() {
		FilterModel filterModel = new FilterModel();
		filterModel.setChecked(true);
		filterModel.setCode(IGNORE);
		filterModel.setName("全部");
		EXAM_TYPES.add(filterModel);

		FilterModel filterModel1 = new FilterModel();
		filterModel1.setChecked(false);
		filterModel1.setCode("formal");
		filterModel1.setName("正式");
		EXAM_TYPES.add(filterModel1);

		FilterModel filterModel2 = new FilterModel();
		filterModel2.setChecked(false);
		filterModel2.setCode("simulation");
		filterModel2.setName("模拟");
		EXAM_TYPES.add(filterModel2);
	}
}
