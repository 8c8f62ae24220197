/*
 * Shows a paged course list in one of two modes, picked by an int extra: the signed-in user's own
 * courses, or all courses narrowed by category, range and price filters. onCreate resets the
 * shared filter selections, wires the list and the radio bar, and sends the first request. success
 * and fail take the responses and feed the pull list, through autoSetLoading, into the backing
 * list that the active adapter reads. The stat field lets only one refresh or load-more run at a
 * time and tells setCurrPage how to merge the result. Each radio button opens a popup whose choice
 * sets one filter field and starts a refresh.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MainMyCourseListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.AllCusList;
import com.welvelin.cloudtraining.bean.BusParam;
import com.welvelin.cloudtraining.bean.FilterModel;
import com.welvelin.cloudtraining.bean.GetAllCusList;
import com.welvelin.cloudtraining.bean.GetMyCusList;
import com.welvelin.cloudtraining.bean.MyCusList;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.util.DataUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.SingleSelectCheckBoxs;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PListView.PListViewListener, RadioGroup.OnCheckedChangeListener {

    private static final int TAG_CLASS_TYPE_CHECKED = 0;
    private static final int TAG_CLASS_PRICE_TYPE_CHECKED = 1;
    private static final int TAG_CLASS_PRICE_TYPE_ALL_UNCHECKED = -1;
    /**
     * Used as the PopupWindow width and height; -1 is the same value as Android's
     * LayoutParams.MATCH_PARENT, so each popup fills the available space below its anchor.
     */
    private static final int MATCH_PARENT = -1;
    private RadioGroup selectBttonGrop;
    private PListView plst;
    private RadioButton tvType, tvRangeType, tvPriceType;
    private RelativeLayout rltNodata;
    private TextView totalCourseNum;

    /**
     * Page size, sent with every request and passed to autoSetLoading to work out paging.
     */
    private static int PAGE_TOTAL_NUM = 30;
    /**
     * Sent as the second filter argument of getAllCusList and used as the starting and "all" value
     * of the three filter fields; a filter code that is an empty string is replaced by this value
     * before it is stored.
     */
    private static String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    /**
     * 0 means idle, 1 means a refresh is in flight and 2 means a load-more is in flight. onRefresh
     * and onLoadMore send nothing unless it is 0. fail always sets it back to 0; success does so
     * only when the response object is non-null.
     */
    private int stat = 0;
    /**
     * The last page merged into the lists. setCurrPage changes it only after a successful response
     * that has rows.
     */
    private int currentPage = 1;
    /**
     * Read from the key_more_org extra; 1 selects my-course mode and any other value selects
     * all-course mode.
     */
    private int cusType;
    private String searchKey;
    private MainMyCourseListAdapter myCusAdapter;
    /**
     * Only one of these two lists is filled, depending on the mode. The adapters hold these same
     * instances, so they are cleared and refilled in place and never replaced.
     */
    private ArrayList<MyCusList> currentMyCourseList = new ArrayList<MyCusList>();
    private ArrayList<AllCusList> currentRecommendCusList = new ArrayList<AllCusList>();
    private MainMyCourseListAdapter allCusAdapter;
    private String mFeetType = IGNORE;
    private String mCourseType = IGNORE;
    private String mRangeType = IGNORE;
    /**
     * Icons for the right-hand title button, whose click handler is set in onCreate to open
     * SearchActivity.
     */
    private int[] res = new int[] { R.drawable.ic_infor_search };
    /**
     * The last checked id seen by onCheckedChanged, so a repeated callback for the same id does
     * nothing; clearCheck reports -1, which resets it so the same button can open its popup again.
     */
    private int crrurntCheckId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before addViews because the title depends on isMyCourse; getExtras
        // must not be null here.
        cusType = getIntent().getExtras().getInt("key_more_org");
        searchKey=getIntent().getExtras().getString("key_search_key");
        // addViews runs before super.onCreate. Its reload callback asks again for currentPage, not
        // page 1.
        addViews(R.layout.l_class_list, R.drawable.ic_back, isMyCourse() ? "我的课程" : "全部课程", res, new RefreshLoading() {
            @Override
            public void refreshLoading() {
                loadingDataNormally();
                startRequestDataWithBar();
            }
        });
        super.onCreate(savedInstanceState);
        // The filter lists live on the application and keep their checked flags across activity
        // instances, so the first ("all") entry is checked again here to match the IGNORE starting
        // values of mRangeType and mFeetType.
        setCheckedAll(CloudTrainingApplication.CLASS_TYPES_FILTER);
        setCheckedAll(CloudTrainingApplication.FEET_TYPES_FILTER);
        initViews();
        // The first load runs with stat 0, so setCurrPage leaves currentPage at 1 and the rows go
        // into the still-empty lists.
        startRequestDataWithBar();
        setButtonRightLltOneOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CourseListActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests currentPage rather than the next page, so calling it again after a failure retries
     * the same page.
     */
    public void startRequestDataWithBar() {
        startProgressBar();
        if (isMyCourse()) {
            getMyCusList(currentPage);
        } else {
            getAllCusList(currentPage);
        }

    }

    public boolean isMyCourse() {
        return this.cusType == 1;
    }

    private void initViews() {
        selectBttonGrop=(RadioGroup)findViewById(R.id.rg_class_list_type_bar);
        selectBttonGrop.setOnCheckedChangeListener(this);
        selectBttonGrop.clearCheck();
        plst=(PListView)findViewById(R.id.plst_class_list);
        tvType=(RadioButton)findViewById(R.id.rg_class_list_type_one);
        tvRangeType=(RadioButton)findViewById(R.id.rg_class_list_type_two);
        tvPriceType=(RadioButton)findViewById(R.id.rg_class_list_type_three);
        rltNodata=(RelativeLayout)findViewById(R.id.rlt_class_list_no_data);
        totalCourseNum=(TextView)findViewById(R.id.tv_l_class_list_title);
        plst.setPListViewListener(this);
        plst.setOnItemClickListener(this);
        if(isMyCourse()){
            // Only the my-course adapter gets the start-study and practice callback; its positions
            // index currentMyCourseList directly, with no offset.
            myCusAdapter=new MainMyCourseListAdapter(this, currentMyCourseList, null,new MainMyCourseListAdapter.StartStudyClickCallBack() {
                @Override
                public void startStudy(int position) {
                    Intent intent = new Intent(CourseListActivity.this, CourseCatalogActivity.class);
                    intent.putExtra("key_course_id", currentMyCourseList.get(position).getCusid());
                    intent.putExtra("key_course_icon_id", currentMyCourseList.get(position).getCuspicinfo());
                    startActivity(intent);
                }

				@Override
				public void startPactice(int position) {
					Intent intent = new Intent(CourseListActivity.this, PracticeActivity.class);
					intent.putExtra("courseid", currentMyCourseList.get(position).getCusid());
					startActivity(intent);
					
				}
            });
            plst.setAdapter(myCusAdapter);
        }else {
            // The all-course adapter gets the recommend list and no button callback.
            allCusAdapter=new MainMyCourseListAdapter(this, null, currentRecommendCusList, null);
            plst.setAdapter(allCusAdapter);
        }
    }

    public void getMyCusList(int page) {
        // When the user has no accno no request is sent, so neither success nor fail is called for
        // this page.
        if (CloudTrainingApplication.getUser(this).getAccno() != null) {
            RequestService.getMyCusList(this, CloudTrainingApplication.getUser(this).getAccno(), page, PAGE_TOTAL_NUM);
        }
    }
    
    public void getAllCusList(int page) {
        // The filter fields are passed in the order course type, range, fee type, together with
        // fixed industry and state constants.
        RequestService.getAllCusList(this, Constants.INDUSTRY_NO, IGNORE, Constants.CUS_STATE_TG, mCourseType, mRangeType, mFeetType, page, PAGE_TOTAL_NUM);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this, CourseDetailActivity.class);
        if(isMyCourse()){
            // The list-view position is turned into a list index by subtracting one, so a click at
            // position 1 reads element 0.
            intent.putExtra("key_course_id", currentMyCourseList.get(position-1).getCusid());
        }else{
            intent.putExtra("key_course_id", currentRecommendCusList.get(position-1).getCusid());
        }
        startActivity(intent);
    }

    @Override
    public void success(Events<Enum<?>> enums, Object t) {
        // The list is made visible on any success; the all-course branch hides it again when the
        // total is zero.
        plst.setVisibility(View.VISIBLE);
        switch ((RequestMethod) enums.type) {
        case getMyCusList:
            GetMyCusList myCusList = (GetMyCusList) t;

            if (myCusList != null) {
                // A zero or missing total row count shows the no-data state instead of the list.
                if (Tools.is0orNull(myCusList.getTotalrows())) {
                    loadingNoData();
                } else {
                    // A known total with an empty page only ends the loading indicator; the lists
                    // and currentPage stay as they were.
                    if (myCusList.getList().size() <= 0) {
                        plst.onLoadFinish();
                    } else {
                        // setCurrPage runs before autoSetLoading, so a refresh clears the lists
                        // and fixes currentPage first. Example: stat 2 at page 2 moves currentPage
                        // to 3, and 3 and the parsed total are then passed on. Integer.parseInt
                        // throws if totalrows is not numeric.
                        setCurrPage();
                        plst.autoSetLoading(PAGE_TOTAL_NUM, Integer.parseInt(myCusList.getTotalrows()), currentPage,
                                (ArrayList) myCusList.getList(), currentMyCourseList);
                        myCusAdapter.notifyDataSetChanged();
                    }
                }
                stat = 0;
            }
            break;

        case getAllCusList:
            GetAllCusList allCusList = (GetAllCusList) t;
            if (allCusList != null) {
            	// Html.fromHtml renders the count in red; this zero-count text stays unless a page
            	// with rows arrives, and then it becomes for example "共有<font
            	// color='#FF0000'>45</font>个课程" for totalrows "45".
            	String s="共有<font color='#FF0000'>0</font>个课程";
                if (Tools.is0orNull(allCusList.getTotalrows())) {
                	  rltNodata.setVisibility(View.VISIBLE);
                      plst.setVisibility(View.GONE);
                      totalCourseNum.setText(Html.fromHtml(s));
                } else {
                    if (allCusList.getList().size() <= 0) {
                        plst.onLoadFinish();
                    } else {
                        s="共有<font color='#FF0000'>"+allCusList.getTotalrows()+"</font>个课程";
                        plst.setVisibility(View.VISIBLE);
                        rltNodata.setVisibility(View.GONE);
                        setCurrPage();
                        // After this call only notifyDataSetChanged follows, so putting the page's
                        // rows into currentRecommendCusList is left to autoSetLoading.
                        plst.autoSetLoading(PAGE_TOTAL_NUM, Integer.parseInt(allCusList.getTotalrows()), currentPage,
                                (ArrayList) allCusList.getList(), currentRecommendCusList);
                        allCusAdapter.notifyDataSetChanged();
                    }
                }
                totalCourseNum.setText(Html.fromHtml(s));
                stat = 0;
            }
            break;
        }
        stopProgressBar();
    }

    @Override
    public void fail(Events<Enum<?>> enums, Object t) {
        // The base class handles the failure first. The empty-state view is shown here only when
        // the first page failed and nothing has been loaded.
        super.fail(enums, t);
        switch ((RequestMethod) enums.type) {
            case getMyCusList:
                if (currentPage == 1 && currentMyCourseList.size() == 0) {
                    rltNodata.setVisibility(View.VISIBLE);
                }
                break;
            case getClassList:
                if (currentPage == 1 && currentRecommendCusList.size() == 0) {
                    rltNodata.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Whatever the request type, paging is unlocked and the list's loading indicator ends, so
        // the user can pull again.
        stat = 0;
        plst.onLoadFinish();
        stopProgressBar();
    }

    @Override
    public void onRefresh() {
        // Ignored while another refresh or load-more is in flight.
        if (stat == 0) {
            stat = 1;
            plst.setPullLoadEnable(false);// 刷新的时候隐藏自动加载更多的按钮
            if (isMyCourse()) {
                // Asks for page 1 directly; currentPage and the lists are reset only when rows
                // arrive, so a failed refresh keeps the old list shown.
                getMyCusList(1);
            } else {
                getAllCusList(1);
            }

        }
    }

    /**
     * Called only from success when the page has rows. With stat 0 (the first load or a reload),
     * currentPage is unchanged and the rows are appended.
     */
    private void setCurrPage() {
        switch (stat) {
        case 1:
            currentPage = 1;
            currentMyCourseList.clear();
            currentRecommendCusList.clear();
            break;
        case 2:
            currentPage++;
            break;
        }
    }

    @Override
    public void onLoadMore() {
        if (stat == 0) {
            // Asks for currentPage + 1 but moves currentPage forward only in setCurrPage on
            // success, so after a failure the same page is asked for again.
            stat = 2;

            if (isMyCourse()) {
                getMyCusList(currentPage + 1);
            } else {
                getAllCusList(currentPage + 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu Mobile Stats page tracking needs onResume and onPause called in pairs.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Unchecks every entry and then checks the first; a null or empty list is left as it is.
     */
    private void setCheckedAll(List<FilterModel> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(false);
            }
            list.get(0).setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Repeated callbacks for the id already seen are dropped.
        if (crrurntCheckId != checkedId) {
            crrurntCheckId = checkedId;
            if (checkedId != -1) {
                switch (checkedId) {
                    case R.id.rg_class_list_type_one:
                        // CLASS_TYPES is a shared cache on the application. When it is empty,
                        // getType fetches it and opens the popup itself once it is filled.
                        if (CloudTrainingApplication.CLASS_TYPES.size() == 0) {
                            getType();
                        } else {
                            showType();
                        }
                        break;
                    case R.id.rg_class_list_type_two:
                        showRange();
                        break;
                    case R.id.rg_class_list_type_three:
                        showFree();
                        break;
                }
            }
        }
    }
    
    private void showFree() {
        // Each tap inflates a new view and popup; all three popups use the l_type_select layout.
        View viewPrice = LayoutInflater.from(this).inflate(R.layout.l_type_select, null);
        final SingleSelectCheckBoxs sscPrice = (SingleSelectCheckBoxs) viewPrice.findViewById(R.id.ssc_type_select);
        View imageViewPrice = viewPrice.findViewById(R.id.iv_type_selected_click);

        // Built non-focusable and then made focusable with a background drawable and
        // outside-touchable, so touching outside or pressing back dismisses it; older Android
        // versions dismiss on outside touch only when a background is set.
        final PopupWindow popPriceType = new PopupWindow(viewPrice, MATCH_PARENT, MATCH_PARENT, false);
        popPriceType.setBackgroundDrawable(new BitmapDrawable());
        popPriceType.setOutsideTouchable(true);
        popPriceType.setFocusable(true);
        imageViewPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popPriceType.dismiss();

            }
        });

        sscPrice.setData(CloudTrainingApplication.FEET_TYPES_FILTER);
        sscPrice.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The fee code is stored as it is; unlike the range and category choices, an empty
                // code is not swapped for IGNORE here.
                mFeetType = CloudTrainingApplication.FEET_TYPES_FILTER.get(position).getCode();
                popPriceType.dismiss();
                // Position 0 puts back the default "价格" label.
                tvPriceType.setText(position == 0 ? "价格" : CloudTrainingApplication.FEET_TYPES_FILTER.get(position).getName());
                // The refresh is started only after mFeetType is set, so a request made from it
                // uses the new value.
                plst.startRefresh();
                // The checked flags on the shared list are updated so the choice shows when the
                // popup opens again, even in a later instance.
                for (int i = 0; i < CloudTrainingApplication.FEET_TYPES_FILTER.size(); i++) {
                    CloudTrainingApplication.FEET_TYPES_FILTER.get(i).setChecked(false);
                }
                CloudTrainingApplication.FEET_TYPES_FILTER.get(position).setChecked(true);
            }
        });
        popPriceType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the check calls onCheckedChanged with -1, which resets crrurntCheckId
                // so the same button can reopen its popup.
                selectBttonGrop.clearCheck();
            }
        });
        popPriceType.showAsDropDown(selectBttonGrop);
    }
    
    private void showRange(){
        View viewClassType = LayoutInflater.from(CourseListActivity.this).inflate(R.layout.l_type_select, null);
        final SingleSelectCheckBoxs sscClassType = (SingleSelectCheckBoxs) viewClassType.findViewById(R.id.ssc_type_select);
        View imageView = viewClassType.findViewById(R.id.iv_type_selected_click);

        final PopupWindow popClassType = new PopupWindow(viewClassType, MATCH_PARENT, MATCH_PARENT, false);
        popClassType.setBackgroundDrawable(new BitmapDrawable());
        popClassType.setOutsideTouchable(true);
        popClassType.setFocusable(true);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popClassType.dismiss();

            }
        });
        sscClassType.setData(CloudTrainingApplication.CLASS_TYPES_FILTER);
        sscClassType.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The first entry's empty code becomes IGNORE, so choosing "all" sends the same
                // value as the starting state.
                mRangeType = "".equals(CloudTrainingApplication.CLASS_TYPES_FILTER.get(position).getCode()) ? IGNORE : CloudTrainingApplication.CLASS_TYPES_FILTER.get(position).getCode();
                popClassType.dismiss();
                tvRangeType.setText(position == 0 ? "范围" : CloudTrainingApplication.CLASS_TYPES_FILTER.get(position).getName());
                plst.startRefresh();
                for (int i = 0; i < CloudTrainingApplication.CLASS_TYPES_FILTER.size(); i++) {
                    CloudTrainingApplication.CLASS_TYPES_FILTER.get(i).setChecked(false);
                }
                CloudTrainingApplication.CLASS_TYPES_FILTER.get(position).setChecked(true);

            }
        });
        popClassType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectBttonGrop.clearCheck();
            }
        });
        popClassType.showAsDropDown(selectBttonGrop, 0, 0);
    }
    
    private void getType() {
        // The cache is emptied before the fetch so a new result is not added after older entries.
        CloudTrainingApplication.CLASS_TYPES.clear();
        startProgressBar();
        DataUtil.getClassTypes(new OnRequestListener() {
            @Override
            public void success(Events<Enum<?>> enums, Object t) {
                stopProgressBar();
                List<BusParam> listBus = (List<BusParam>) t;
                if (listBus != null && listBus.size() > 0) {
                    // Builds a two-level tree. The root list starts with an "all" entry whose code
                    // is empty, followed by one entry for each parameter whose parent code is
                    // CUS_G01.
                    ArrayList<FilterModel> first = new ArrayList<FilterModel>();
                    FilterModel filterModel = new FilterModel();
                    filterModel.setChecked(true);
                    filterModel.setCode("");
                    filterModel.setName("全部");
                    first.add(filterModel);
                    // top-level categories are the children of CUS_G01
                    for (int i = 0; i < listBus.size(); i++) {
                        if ("CUS_G01".equals(listBus.get(i).getParbusparamcode())) {
                            FilterModel firstFilterModel = new FilterModel();
                            firstFilterModel.setChecked(false);
                            firstFilterModel.setCode(listBus.get(i).getBusparamcode());
                            firstFilterModel.setName(listBus.get(i).getBusparamname());
                            first.add(firstFilterModel);
                        }
                    }
                    // Second pass: each parameter whose parent code equals a root entry's code
                    // becomes that entry's child. The first child added is an "all" entry that
                    // carries the parent's own code. Example: parent A with parameters A1 and A2
                    // gets the children [all(A), A1, A2].
                    for (int i = 0; i < listBus.size(); i++) {
                        if (listBus.get(i).getParbusparamcode() != null) {
                            for (int j = 0; j < first.size(); j++) {
                                if (listBus.get(i).getParbusparamcode().equals(first.get(j).getCode())) {
                                    if (first.get(j).getChildren().size() == 0) {
                                        FilterModel scoundAllFilterModel = new FilterModel();
                                        scoundAllFilterModel.setChecked(true);
                                        scoundAllFilterModel.setCode(first.get(j).getCode());
                                        scoundAllFilterModel.setName("全部");
                                        first.get(j).getChildren().add(scoundAllFilterModel);
                                    }

                                    FilterModel scoundFilterModel = new FilterModel();
                                    scoundFilterModel.setChecked(false);
                                    scoundFilterModel.setCode(listBus.get(i).getBusparamcode());
                                    scoundFilterModel.setName(listBus.get(i).getBusparamname());
                                    first.get(j).getChildren().add(scoundFilterModel);
                                }
                            }

                        }
                    }

                    // The finished tree goes into the shared cache, and the popup opens only after
                    // a non-empty result; an empty or failed fetch opens no popup.
                    CloudTrainingApplication.CLASS_TYPES.addAll(first);
                    showType();
                    stopProgressDialog();
                }

            }

            @Override
            public void fail(Events<Enum<?>> enums, Object t) {
                stopProgressBar();
                // On failure the radio check is cleared so the category button can be tapped
                // again.
                selectBttonGrop.clearCheck();
                // Calls the base class fail, not this class's override, so the paging state and
                // empty-state view are left as they are.
                CourseListActivity.super.fail(enums, t);
            }
        });
    }
    
    private void showType(){
        View viewClassType = LayoutInflater.from(CourseListActivity.this).inflate(R.layout.l_type_select, null);
        final SingleSelectCheckBoxs sscClassType = (SingleSelectCheckBoxs) viewClassType.findViewById(R.id.ssc_type_select);
        final SingleSelectCheckBoxs sscClassTypeTwo = (SingleSelectCheckBoxs) viewClassType.findViewById(R.id.ssc_type_second_select);
        final LinearLayout secondTypeLLt = (LinearLayout) viewClassType.findViewById(R.id.llt_type_second_select);
        View imageView = viewClassType.findViewById(R.id.iv_type_selected_click);

        final PopupWindow popClassType = new PopupWindow(viewClassType, MATCH_PARENT, MATCH_PARENT, false);
        popClassType.setBackgroundDrawable(new BitmapDrawable());
        popClassType.setOutsideTouchable(true);
        popClassType.setFocusable(true);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popClassType.dismiss();

            }
        });
        // Top-level entries come from the shared cache. The loop finds the checked one and shows
        // its children pane only when it has children; setCheckedAll never resets this list.
        sscClassType.setData(CloudTrainingApplication.CLASS_TYPES);
        for (int i = 0; i < CloudTrainingApplication.CLASS_TYPES.size(); i++) {
            if (CloudTrainingApplication.CLASS_TYPES.get(i).isChecked()) {
                if (CloudTrainingApplication.CLASS_TYPES.get(i).getChildren().size() > 0) {
                    sscClassTypeTwo.setData(CloudTrainingApplication.CLASS_TYPES.get(i).getChildren());
                    secondTypeLLt.setVisibility(View.VISIBLE);
                } else {
                    secondTypeLLt.setVisibility(View.GONE);
                }
            }
        }
        sscClassType.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {

                // A position of -1 (no selection) changes nothing.
                if (position != -1) {
                    if (CloudTrainingApplication.CLASS_TYPES.get(position).getChildren().size() > 0) {

                        // Before the new children are swapped in, the children shown until now are
                        // reset so their first ("all") entry is checked, and that parent's
                        // sub-choice starts over when it is picked again.
                        if (sscClassTypeTwo.getData().size() > 0) {
                            for (int i = 0; i < sscClassTypeTwo.getData().size(); i++) {
                                if (i == 0) {
                                    ((FilterModel) sscClassTypeTwo.getData().get(i)).setChecked(true);
                                } else {
                                    ((FilterModel) sscClassTypeTwo.getData().get(i)).setChecked(false);
                                }
                            }
                        }

                        sscClassTypeTwo.setData(CloudTrainingApplication.CLASS_TYPES.get(position).getChildren());
                        secondTypeLLt.setVisibility(View.VISIBLE);
                    } else {
                        // A top entry with no children applies at once and closes the popup.
                        secondTypeLLt.setVisibility(View.GONE);
                        popClassType.dismiss();
                    }

                    // A top-level choice is applied and refreshed at once, even when the popup
                    // stays open for a sub-choice; picking parent A filters by A's code until a
                    // child is picked.
                    mCourseType = "".equals(CloudTrainingApplication.CLASS_TYPES.get(position).getCode()) ? IGNORE : CloudTrainingApplication.CLASS_TYPES.get(position).getCode();
                    tvType.setText(position == 0 ? "分类" : CloudTrainingApplication.CLASS_TYPES.get(position).getName());
                    plst.startRefresh();
                }
            }
        });
        sscClassTypeTwo.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The first child carries the parent's code, so picking it keeps filtering by the
                // parent while the label goes back to "分类".
                mCourseType = "".equals(((FilterModel) sscClassTypeTwo.getData().get(position)).getCode()) ? IGNORE : ((FilterModel) sscClassTypeTwo.getData().get(position)).getCode();
                popClassType.dismiss();
                tvType.setText(position == 0 ? "分类" : ((FilterModel) sscClassTypeTwo.getData().get(position)).getName());
                plst.startRefresh();
            }
        });
        popClassType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectBttonGrop.clearCheck();
            }
        });
        // Opens below the radio bar, so the bar stays visible above the full-size popup.
        popClassType.showAsDropDown(selectBttonGrop, 0, 0);
    }

}
