/*
 * Shows a paged, pull-to-refresh list of exams, narrowed by four popup filters (type, range, fee,
 * state) and by an optional search key taken from the launching intent. Every refresh or load-more
 * goes through getExams, which sends one page request built from the current filter fields. The
 * reply arrives later in success or fail, and both reset the shared status flag so the next
 * request can start. The status value also tells refreshCurrPage whether to replace the list or
 * add a page to it. Each filter popup rewrites one filter field and restarts the refresh. Tapping
 * an exam opens its detail screen.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ExamAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.FilterModel;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.SingleSelectCheckBoxs;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class ExamListActivity extends BaseActivity implements PListView.PListViewListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Sentinel sent for any request argument that has no value. It is also the code of every "all"
     * filter entry, so choosing "all" puts this value back into the matching filter field.
     */
    private final static String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    private PListView plvExam;
    private ArrayList<GetMyExamList.GetMyExam> listExam;
    private ExamAdapter adpExam;
    private TextView totalExamNum;
    private RadioButton tvType, tvRangeType, tvPriceType, tvState;
    /**
     * Each of these four filter fields starts at IGNORE and is replaced only in the matching
     * popup's onSelect with the chosen FilterModel code.
     */
    private String mExamType = IGNORE;//类型可选值:formal(正式),simulation(模拟)
    private String mRangeType = IGNORE;//范围可选值:open(公开),private(私有)
    private String mFeetType = IGNORE;//费用可选值:free(免费)charge(收费)
    private String mStateType = IGNORE;//id=1(未开始) id=2(报名中) id=3(已结束)
    /**
     * Option lists for the four popups, filled once by initTypes. Each has an "all" entry at index
     * 0 that starts checked, and the checked flags stay on the models between popups.
     */
    private List<FilterModel> EXAM_TYPES = new ArrayList<FilterModel>();
    private List<FilterModel> RANGE_TYPES = new ArrayList<FilterModel>();
    private List<FilterModel> FEET_TYPES = new ArrayList<FilterModel>();
    private List<FilterModel> STATE_TYPES = new ArrayList<FilterModel>();
    /**
     * Page size, passed both to the request and to autoSetLoading.
     */
    private static final int ROWS = 10;
    /**
     * Request state: 0 idle, 1 refresh in flight, 2 load-more in flight. onRefresh and onLoadMore
     * set it only from 0, and success and fail put it back to 0.
     */
    private int status = 0;
    /**
     * Last page merged into listExam. It is reset to 1 on a refresh reply and advanced on a
     * load-more reply, never when the request is sent.
     */
    private Integer mCurrPage = 1;
    private RelativeLayout rltNodata;
    /**
     * Icons for the title bar's right-hand buttons given to addViews. The first button's click
     * opens SearchActivity.
     */
    private int[] res = {R.drawable.ic_infor_search};
    private RadioGroup selectBttonGrop;
    private boolean isMyExam;
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read first because the adapter and the title below depend on isMyExam,
        // and getExams depends on searchKey.
        isMyExam = this.getIntent().getBooleanExtra("key_boolean", false);
        searchKey = this.getIntent().getStringExtra("key_search_key");
        // addViews runs before super.onCreate. Its RefreshLoading callback simply restarts the
        // list refresh.
        super.addViews(R.layout.l_exam_list, R.drawable.ic_back, "", res, new RefreshLoading() {
            @Override
            public void refreshLoading() {
                plvExam.startRefresh();
            }
        });
        super.onCreate(savedInstanceState);
        super.setTitle(isMyExam ? "我的考试" : "全部考试");
        totalExamNum = (TextView) findViewById(R.id.tv_l_exam_list_title);
        rltNodata = (RelativeLayout) findViewById(R.id.rlt_exam_list_no_data);
        selectBttonGrop = (RadioGroup) findViewById(R.id.rg_exam_list_type_bar);
        selectBttonGrop.setOnCheckedChangeListener(this);
        // No tab starts checked. The -1 id this produces is ignored by onCheckedChanged.
        selectBttonGrop.clearCheck();
        tvType = (RadioButton) findViewById(R.id.rg_exam_list_type_one);
        tvRangeType = (RadioButton) findViewById(R.id.rg_exam_list_type_two);
        tvPriceType = (RadioButton) findViewById(R.id.rg_exam_list_type_three);
        tvState = (RadioButton) findViewById(R.id.rg_exam_list_type_frou);
        plvExam = (PListView) findViewById(R.id.plv_exam_list);
        plvExam.setPListViewListener(this);
        // This one list object is shared with the adapter and filled from replies, so it is
        // cleared in place and never reassigned.
        listExam = new ArrayList<GetMyExamList.GetMyExam>();
        adpExam = new ExamAdapter(this, listExam, isMyExam);
        plvExam.setAdapter(adpExam);
        plvExam.setOnItemClickListener(this);
        // The first load starts 100 ms after onCreate, through the same refresh path the user
        // triggers by pulling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                plvExam.startRefresh();
            }
        }, 100);
        setButtonRightLltOneOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExamListActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        // The filter lists only need to be ready before a tab is tapped, so filling them last is
        // enough.
        initTypes();
    }

    /**
     * @Description: 初始化选择类型的数据（共四组）
     */
    private void initTypes() {
        initExamTypes();
        initRangeTypes();
        initFeetTypes();
        initStateTypes();
    }

    /**
     * @return void 返回类型
     * @Description: 初始化状态类型数据
     */
    private void initStateTypes() {
        FilterModel full = new FilterModel();
        full.setChecked(true);
        full.setCode(IGNORE);
        full.setName("全部");
        STATE_TYPES.add(full);
        FilterModel started = new FilterModel();
        started.setChecked(false);
        started.setCode("1");
        started.setName("未开始");
        STATE_TYPES.add(started);
        FilterModel apply = new FilterModel();
        apply.setChecked(false);
        apply.setCode("2");
        apply.setName("报名中");
        STATE_TYPES.add(apply);
        FilterModel end = new FilterModel();
        end.setChecked(false);
        end.setCode("3");
        end.setName("已结束");
        STATE_TYPES.add(end);
    }

    /**
     * @return void 返回类型
     * @Description: 初始化收费类型数据
     */
    private void initFeetTypes() {
        FilterModel full = new FilterModel();
        full.setChecked(true);
        full.setCode(IGNORE);
        full.setName("全部");
        FEET_TYPES.add(full);
        FilterModel free = new FilterModel();
        free.setChecked(false);
        free.setCode("free");
        free.setName("免费");
        FEET_TYPES.add(free);
        FilterModel charge = new FilterModel();
        charge.setChecked(false);
        charge.setCode("charge");
        charge.setName("收费");
        FEET_TYPES.add(charge);
    }

    /**
     * @return void 返回类型
     * @Description: 初始化范围类型数据
     */
    private void initRangeTypes() {
        FilterModel full = new FilterModel();
        full.setChecked(true);
        full.setCode(IGNORE);
        full.setName("全部");
        RANGE_TYPES.add(full);
        FilterModel open = new FilterModel();
        open.setChecked(false);
        open.setCode("open");
        open.setName("公开");
        RANGE_TYPES.add(open);
        FilterModel pri = new FilterModel();
        pri.setChecked(false);
        pri.setCode("private");
        pri.setName("私有");
        RANGE_TYPES.add(pri);
    }

    /**
     * @return void 返回类型
     * @Description: 初始化考试类型数据
     */
    private void initExamTypes() {
        FilterModel full = new FilterModel();
        full.setChecked(true);
        full.setCode(IGNORE);
        full.setName("全部");
        EXAM_TYPES.add(full);
        FilterModel formal = new FilterModel();
        formal.setChecked(false);
        formal.setCode("formal");
        formal.setName("正式");
        EXAM_TYPES.add(formal);
        FilterModel demo = new FilterModel();
        demo.setChecked(false);
        demo.setCode("simulation");
        demo.setName("模拟");
        EXAM_TYPES.add(demo);
    }

    /**
     * Requests page nextPage of ROWS rows with the current filters. Page 1 sends IGNORE as the
     * last-id argument. Later pages send the exmid of the last loaded exam, so a load-more needs
     * listExam to be non-empty. Example: after a first page of 10 rows, onLoadMore calls
     * getExams(2) with the id of listExam.get(9). The reply comes back in success or fail.
     */
    private void getExams(int nextPage) {
        if (CloudTrainingApplication.getUser(this) != null) {
            CloudTrainingApplication.getUser(this).getAccno();
        }
        // A null or empty search key is sent as IGNORE.
        RequestService.getExamList(this, TextUtils.isEmpty(searchKey) ? IGNORE : searchKey,
                mExamType, mRangeType, mFeetType, mStateType, nextPage == 1 ? IGNORE : listExam.get(listExam.size() - 1).getExmid(), IGNORE, nextPage, ROWS);

    }

    /**
     * Id of the last tab handled. It lets onCheckedChanged drop a repeated notification for the
     * same id, and it returns to -1 when a popup's dismiss clears the check.
     */
    private int crrurntCheckId = -1;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Because every popup clears the tab check when dismissed, the stored id passes through -1
        // between taps. Tapping the same tab again therefore opens its popup again.
        if (crrurntCheckId == checkedId) {
            return;
        } else crrurntCheckId = checkedId;
        if (checkedId == -1) {
            return;
        } else {
            // Each tab opens the popup for one filter. Any other id does nothing.
            switch (checkedId) {
                case R.id.rg_exam_list_type_one:
                    showType();
                    break;
                case R.id.rg_exam_list_type_two:
                    showRange();
                    break;
                case R.id.rg_exam_list_type_three:
                    showFree();
                    break;
                case R.id.rg_exam_list_type_frou:
                    showState();
                    break;
            }
        }
    }

    /**
     * @return void 返回类型
     * @Description: 根据状态列表弹出状态选择框
     */
    private void showState() {
        // Builds a full-screen popup holding STATE_TYPES and shows it below the tab bar. A pick
        // stores the chosen code, closes the popup, relabels the tab and restarts the refresh.
        // However the popup closes, the tab is unchecked.
        View viewPrice = LayoutInflater.from(this).inflate(R.layout.l_type_select, null);
        final SingleSelectCheckBoxs sscPrice = (SingleSelectCheckBoxs) viewPrice.findViewById(R.id.ssc_type_select);
        View imageViewPrice = viewPrice.findViewById(R.id.iv_type_selected_click);
        final PopupWindow popPriceType = new PopupWindow(viewPrice,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        // A background drawable plus outside-touchable lets a touch outside the content close the
        // popup. Focusable lets it receive the back key.
        popPriceType.setBackgroundDrawable(new BitmapDrawable());
        popPriceType.setOutsideTouchable(true);
        popPriceType.setFocusable(true);
        imageViewPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popPriceType.dismiss();
            }
        });
        sscPrice.setData(STATE_TYPES);
        sscPrice.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Example: position 2 stores "2", and position 0 stores IGNORE.
                mStateType = STATE_TYPES.get(position).getCode();
                popPriceType.dismiss();
                // Index 0 ("all") puts back the tab's default label instead of showing the
                // option's name.
                tvState.setText(position == 0 ? "状态" : STATE_TYPES.get(position).getName());
                plvExam.startRefresh();
                // All flags are cleared and then the pick is set, so exactly one state option
                // stays checked for the next time the popup opens.
                for (int i = 0; i < STATE_TYPES.size(); i++) {
                    STATE_TYPES.get(i).setChecked(false);
                }
                STATE_TYPES.get(position).setChecked(true);
            }
        });
        popPriceType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecking the tab sends onCheckedChanged the id -1, which resets
                // crrurntCheckId.
                selectBttonGrop.clearCheck();
            }
        });
        popPriceType.showAsDropDown(selectBttonGrop, 0, 0);
    }

    /**
     * @return void 返回类型
     * @Description: 根据收费列表弹出费用选择框
     */
    private void showFree() {
        // Same popup pattern as showState, but for FEET_TYPES. It writes mFeetType and relabels
        // tvPriceType.
        View viewPrice = LayoutInflater.from(this).inflate(R.layout.l_type_select, null);
        final SingleSelectCheckBoxs sscPrice = (SingleSelectCheckBoxs) viewPrice.findViewById(R.id.ssc_type_select);
        View imageViewPrice = viewPrice.findViewById(R.id.iv_type_selected_click);
        final PopupWindow popPriceType = new PopupWindow(viewPrice,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        popPriceType.setBackgroundDrawable(new BitmapDrawable());
        popPriceType.setOutsideTouchable(true);
        popPriceType.setFocusable(true);
        imageViewPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popPriceType.dismiss();
            }
        });
        sscPrice.setData(FEET_TYPES);
        sscPrice.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Example: position 1 stores "free", and position 0 stores IGNORE.
                mFeetType = FEET_TYPES.get(position).getCode();
                popPriceType.dismiss();
                tvPriceType.setText(position == 0 ? "价格" : FEET_TYPES.get(position).getName());
                plvExam.startRefresh();
                // Keeps exactly one fee option checked.
                for (int i = 0; i < FEET_TYPES.size(); i++) {
                    FEET_TYPES.get(i).setChecked(false);
                }
                FEET_TYPES.get(position).setChecked(true);
            }
        });
        popPriceType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecks the tab so that it can be tapped again.
                selectBttonGrop.clearCheck();
            }
        });
        popPriceType.showAsDropDown(selectBttonGrop, 0, 0);
    }

    /**
     * @return void 返回类型
     * @Description: 根据范围列表弹出范围选择框
     */
    private void showRange() {
        // Same popup pattern, but for RANGE_TYPES. It writes mRangeType and relabels tvRangeType.
        View viewClassType = LayoutInflater.from(this)
                .inflate(R.layout.l_type_select, null);
        final SingleSelectCheckBoxs sscClassType = (SingleSelectCheckBoxs) viewClassType
                .findViewById(R.id.ssc_type_select);
        View imageView = viewClassType
                .findViewById(R.id.iv_type_selected_click);
        final PopupWindow popClassType = new PopupWindow(viewClassType,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        popClassType.setBackgroundDrawable(new BitmapDrawable());
        popClassType.setOutsideTouchable(true);
        popClassType.setFocusable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popClassType.dismiss();
            }
        });
        sscClassType.setData(RANGE_TYPES);
        sscClassType.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // An empty option code is replaced by IGNORE. Otherwise the code is stored, e.g.
                // position 1 gives "open".
                mRangeType = ("".equals(RANGE_TYPES.get(position).getCode())) ? IGNORE : RANGE_TYPES.get(position).getCode();
                popClassType.dismiss();
                tvRangeType.setText(position == 0 ? "范围" : RANGE_TYPES.get(position).getName());
                plvExam.startRefresh();
                // Keeps exactly one range option checked.
                for (int i = 0; i < RANGE_TYPES.size(); i++) {
                    RANGE_TYPES.get(i).setChecked(false);
                }
                RANGE_TYPES.get(position).setChecked(true);
            }
        });
        popClassType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecks the tab so that it can be tapped again.
                selectBttonGrop.clearCheck();
            }
        });
        popClassType.showAsDropDown(selectBttonGrop, 0, 0);
    }


    /**
     * @return void 返回类型
     * @方法描述 考试类型选择
     */
    private void showType() {
        // Same popup pattern, but for EXAM_TYPES. It writes mExamType and relabels tvType.
        View viewClassType = LayoutInflater.from(this)
                .inflate(R.layout.l_type_select, null);
        final SingleSelectCheckBoxs sscClassType = (SingleSelectCheckBoxs) viewClassType
                .findViewById(R.id.ssc_type_select);
        View imageView = viewClassType
                .findViewById(R.id.iv_type_selected_click);
        final PopupWindow popClassType = new PopupWindow(viewClassType,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        popClassType.setBackgroundDrawable(new BitmapDrawable());
        popClassType.setOutsideTouchable(true);
        popClassType.setFocusable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popClassType.dismiss();
            }
        });
        sscClassType.setData(EXAM_TYPES);
        sscClassType.setOnSelectListener(new SingleSelectCheckBoxs.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // An empty option code is replaced by IGNORE. Otherwise the code is stored, e.g.
                // position 2 gives "simulation".
                mExamType = "".equals(EXAM_TYPES.get(position).getCode()) ? IGNORE : EXAM_TYPES.get(position).getCode();
                popClassType.dismiss();
                tvType.setText(position == 0 ? "类型" : EXAM_TYPES.get(position).getName());
                plvExam.startRefresh();
                // Keeps exactly one exam-type option checked.
                for (int i = 0; i < EXAM_TYPES.size(); i++) {
                    EXAM_TYPES.get(i).setChecked(false);
                }
                EXAM_TYPES.get(position).setChecked(true);
            }
        });
        popClassType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecks the tab so that it can be tapped again.
                selectBttonGrop.clearCheck();
            }
        });
        popClassType.showAsDropDown(selectBttonGrop, 0, 0);
    }

    /**
     * Empties the shared list in place and notifies the adapter. It is called only from
     * refreshCurrPage when a refresh reply arrives, so old rows stay visible until new data comes
     * in.
     */
    private void clearData() {
        listExam.clear();
        adpExam.notifyDataSetChanged();
    }

    /**
     * @return void 返回类型
     * @Description: 刷新当前页码
     */
    public void refreshCurrPage() {
        // Uses the status that started the request. A refresh (1) clears the list and sets the
        // page to 1. A load-more (2) advances the page, e.g. from 1 to 2 once getExams(2) has
        // answered. When idle, nothing changes.
        switch (this.status) {
            case 1:
                this.clearData();
                this.mCurrPage = 1;
                break;
            case 2:
                this.mCurrPage++;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Runs on every refresh call, before the busy check.
        super.loadingDataNormally();
        // A call while any request is pending is dropped.
        if (status == 0) {
            status = 1;
            // Load-more is switched off while a refresh is in flight, so a stale last-id cannot be
            // sent alongside it.
            plvExam.setPullLoadEnable(false);
            getExams(1);
        }
    }

    @Override
    public void onLoadMore() {
        if (status == 0) {
            status = 2;
            // Asks for the page after mCurrPage, while mCurrPage itself changes only when the
            // reply arrives.
            getExams(this.mCurrPage + 1);
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object result) {
        super.stopProgressBar();
        // The same handling serves both list request kinds.
        switch ((RequestMethod) events.type) {
            case getMyExamList:
            case getExamList:
                GetMyExamList exams = (GetMyExamList) result;
                // A null result leaves the list and page untouched, but status is still reset
                // below.
                if (exams != null) {
                    this.refreshCurrPage();
                    String strContent = "共有<font color='#FF0000'>0</font>个考试";
                    // A non-zero total shows the list, e.g. a total of "25" reads "共有25个考试". A
                    // zero or null total falls through to the no-data check.
                    if (!Tools.is0orNull(exams.getTotalrows())) {
                        strContent = "共有<font color='#FF0000'>" + exams.getTotalrows() + "</font>个考试";
                        plvExam.setVisibility(View.VISIBLE);
                        rltNodata.setVisibility(View.GONE);
                        ArrayList<GetMyExamList.GetMyExam> examsTemp = (ArrayList<GetMyExamList.GetMyExam>) exams.getList();
                        if (examsTemp != null) {
                            // The new rows and the shared list go to autoSetLoading together with
                            // the page size, the total and the page. parseInt requires the total
                            // to be a decimal integer string. The adapter is notified afterwards
                            // because it reads listExam.
                            plvExam.autoSetLoading(ROWS, Integer.parseInt(exams.getTotalrows()), mCurrPage, examsTemp, listExam);
                            adpExam.notifyDataSetChanged();
                        }
                    } else {
                        // The empty view replaces the list only when nothing is loaded. Rows that
                        // are already loaded stay visible.
                        if (listExam.size() <= 0) {
                            strContent = "共有<font color='#FF0000'>0</font>个考试";
                            rltNodata.setVisibility(View.VISIBLE);
                            plvExam.setVisibility(View.GONE);
                        }
                    }
                    totalExamNum.setText(Html.fromHtml(strContent));
                }
                // Runs whether or not the result was null, so a new refresh or load-more can
                // start.
                this.status = 0;
                plvExam.onLoadFinish();
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object result) {
        // The base class handles the failure first. The list is then reset the same way as in
        // success, without any change to the page.
        super.fail(events, result);
        super.stopProgressBar();
        switch ((RequestMethod) events.type) {
            case getMyExamList:
            case getExamList:
                // Existing rows stay on screen after a failed request, and only an empty list
                // switches to the no-data view.
                if (listExam.size() <= 0) {
                    rltNodata.setVisibility(View.VISIBLE);
                    plvExam.setVisibility(View.GONE);
                }
                this.status = 0;
                plvExam.onLoadFinish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent's adapter rather than from listExam, and anything that
        // is not an exam, including null, is ignored.
        Object o = parent.getAdapter().getItem(position);
        if (o != null) {
            if (o instanceof GetMyExamList.GetMyExam) {
                Intent intent = new Intent(this, ExamDetailActivity.class);
                // The detail screen receives only the exam id.
                intent.putExtra("key_id", ((GetMyExamList.GetMyExam) o).getExmid());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics resume here and pause in onPause, keeping the two calls paired with the
        // activity's visibility.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
