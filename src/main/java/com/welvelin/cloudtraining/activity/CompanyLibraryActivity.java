/*
 * Shows a paged, searchable list of books for the user's organisation, lets the user open a book,
 * and lets the user pick several books to download. Searches go out through RequestService and
 * come back in success or fail, switched on the request type; the fields stat and currentPage
 * decide whether a result replaces the list or extends it. Opening a book first fetches its file
 * details, then starts a video screen, opens a downloaded local file, or starts a web resource
 * screen, chosen by file suffix. Download-state broadcasts and a local database lookup keep each
 * item's download state and local path current.
 */
package com.welvelin.cloudtraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.CompanyLibrayAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.CompanyLibraryListModel;
import com.welvelin.cloudtraining.bean.CompanyLibraryTypeModel;
import com.welvelin.cloudtraining.bean.DialogListBean;
import com.welvelin.cloudtraining.bean.GetCoursewareinfoDetailApp;
import com.welvelin.cloudtraining.bean.GetResourceList;
import com.welvelin.cloudtraining.bean.LibraryResource;
import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.FileOpenUtil;
import com.welvelin.cloudtraining.util.PPTVUtil;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.taldarel.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the request callbacks, the list view's refresh and load-more hooks, and the adapter's
 * per-item select and click callbacks, so every flow in this screen comes back into this class.
 */
public class CompanyLibraryActivity extends BaseActivity implements
        OnRequestListener, PListView.PListViewListener,
        AdapterView.OnItemClickListener, CompanyLibrayAdapter.OnItemClickHandler {
    private static final String TAG = "CompanyLibraryActivity";
    private LinearLayout searchType;
    private TextView searchTypeTxt;
    private PListView plst;
    private EditText inputTxt;
    private ImageView clearImg;
    private Animation animSlidingUp;
    private Animation animSlidingDown;
    private LinearLayout buttonsLayout;
    private RelativeLayout searchImg;
    private Button downButton;
    private Button canceldownButton;
    /**
     * Books shown in the list; the adapter gets this same list reference at creation, and code
     * here calls notifyDataSetChanged or updateItemView after changing it.
     */
    private List<CompanyLibraryListModel.CompanyLibraryItemModel> allModelList = new ArrayList<>();
    private CompanyLibrayAdapter companyLibrayAdapter;
    /**
     * Load state: 0 is idle, 1 is a fresh search that replaces the list, 2 is a load-more that
     * extends it; onRefresh and onLoadMore only start a request when it is 0.
     */
    private int stat = 0;
    /**
     * Last page loaded successfully; it only changes in setCurrPage, after a non-empty result.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every search and also given to the list view for its paging.
     */
    private static int PAGE_TOTAL_NUM = 10;
    /**
     * Type filter sent with searches; it stays null until the user picks a type in the dialog.
     */
    private String mTypeCode;
    /**
     * Type choices built from the first type-list response and reused after that, so the type
     * request goes out only while this list is empty.
     */
    private List<DialogListBean> typeList = new ArrayList<>();
    /**
     * Book whose details were last requested; the viewLibarary result is written into whatever
     * item this holds when the response arrives.
     */
    private CompanyLibraryListModel.CompanyLibraryItemModel currentClickItem;//当前正在访问的图书

    private static final int RECEIVE_LIBRARY_TPYE_LIST = 0X2;
    private int totalPage;
    private GetCoursewareinfoDetailApp cinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener passed here is a field initializer, so it already exists when onCreate
        // runs.
        addViews(R.layout.activity_company_library, R.drawable.ic_back, "企业图书馆", "下载", listener, null);
        super.onCreate(savedInstanceState);
        initView();
        initBroadcastReceiver();
    }

    private void initView() {
        searchType = (LinearLayout) findViewById(R.id.actitity_company_library_search_type);
        searchTypeTxt = (TextView) findViewById(R.id.actitity_company_library_search_type_text);
        plst = (PListView) findViewById(R.id.actitity_company_library_search_listView);
        inputTxt = (EditText) findViewById(R.id.actitity_company_library_search_text);
        clearImg = (ImageView) findViewById(R.id.actitity_company_library_search_clear);
        searchImg = (RelativeLayout) findViewById(R.id.actitity_company_library_search_btn);
        buttonsLayout = (LinearLayout) findViewById(R.id.llt_company_library_btns);
        downButton = (Button) findViewById(R.id.btn_company_library_confim);
        canceldownButton = (Button) findViewById(R.id.btn_company_library_cancel);
        // Shows the clear icon only while the search box has text.
        inputTxt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    clearImg.setVisibility(View.INVISIBLE);
                }
            }
        });
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputTxt.setText("");
            }
        });
        searchType.setOnClickListener(listener);
        searchImg.setOnClickListener(listener);
        downButton.setOnClickListener(listener);
        canceldownButton.setOnClickListener(listener);
        // The adapter gets this activity both as context and as the handler for its select and
        // click callbacks.
        companyLibrayAdapter = new CompanyLibrayAdapter(this, allModelList, this);
        plst.setAdapter(companyLibrayAdapter);
        plst.setPListViewListener(this);
        plst.setOnItemClickListener(this);
        // Pull-to-refresh is off and load-more is on; success switches pull-refresh off again
        // after each book result.
        plst.setPullRefreshEnable(false);
        plst.setPullLoadEnable(true);

        // First search runs with stat still 0, so setCurrPage leaves currentPage at 1 and the list
        // is not cleared; it is empty at this point anyway.
        searchBook(1);
        animSlidingDown = AnimationUtils.loadAnimation(this, R.anim.sliding_down);
        animSlidingUp = AnimationUtils.loadAnimation(this, R.anim.sliding_up);
    }

    private void initBroadcastReceiver() {
        // The same receiver is registered under two filters, one for finished downloads and one
        // for deleted downloaded files.
        registerReceiver(addLoadFileReceiver, new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_loaded"));
        registerReceiver(addLoadFileReceiver, new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_dele_loadfile"));
    }

    @Override
    protected void onDestroy() {
        // A single unregisterReceiver call removes the receiver for every filter it was registered
        // with.
        unregisterReceiver(addLoadFileReceiver);
        super.onDestroy();
    }

    /**
     * Keeps list items in step with the download service: a delete reloads every item's state, and
     * a finished download writes the local path into the matching item and redraws only that row.
     */
    private BroadcastReceiver addLoadFileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.welvelin.cloudtraining.service.action.local_download_dele_loadfile":
                    updateAllItems();
                    break;
                case "com.welvelin.cloudtraining.service.action.local_download_loaded":
                case "com.welvelin.cloudtraining.service.action.local_download_no_resources":
                    // The file model's cuwidapp holds the book id, so it is matched against
                    // getBookid.
                    DownLoadManageFileModle fileModle = (DownLoadManageFileModle) intent.getSerializableExtra("currentDownLoadManageFileModle");
                    CompanyLibraryListModel.CompanyLibraryItemModel model = getItemModel(fileModle.getCuwidapp());
                    if (model != null) {
                        model.setLocalPath(fileModle.getLocalPath());
                    }
                    // If no book matches, indexOf(null) gives -1, and updateView skips it because
                    // -1 minus a first visible position of 0 or more is negative.
                    updateView(allModelList.indexOf(model));
                    break;
            }
        }
    };

    /**
     * Linear search by book id that stops at the first match; it returns null when the id is not
     * in the loaded pages.
     */
    private CompanyLibraryListModel.CompanyLibraryItemModel getItemModel(String bookid) {
        CompanyLibraryListModel.CompanyLibraryItemModel model = null;
        for (CompanyLibraryListModel.CompanyLibraryItemModel itemModel : allModelList) {
            if (itemModel.getBookid().equals(bookid)) {
                model = itemModel;
                break;
            }
        }
        return model;
    }


    /**
     * Rebuilds each item's download state from the local database for the current user: every item
     * is reset to loadstate 0, then any record with the same book id copies in its state and local
     * path. If several records match, the last one wins. Items left at 0 are the only ones that
     * select-all will check.
     */
    private void updateAllItems() {
        List<DownLoadManageFileModle> modles = LocalDataManageDB.getInstance().getLocalFiles(CloudTrainingApplication.getUser(this).getAccno());
        for (final CompanyLibraryListModel.CompanyLibraryItemModel itemModel : allModelList) {
            itemModel.setLoadstate(0);
            for (final DownLoadManageFileModle model : modles) {
                if (itemModel.getBookid().equals(model.getCuwidapp())) {
                    itemModel.setLoadstate(model.getState());
                    itemModel.setLocalPath(model.getLocalPath());
                }
            }
        }
        companyLibrayAdapter.notifyDataSetChanged();
    }

    /**
     * Gives focus to the type label, so the search box is not focused when the screen becomes
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        searchTypeTxt.setFocusable(true);
        searchTypeTxt.setFocusableInTouchMode(true);
        searchTypeTxt.requestFocus();
    }

    /**
     * With pull-refresh disabled in initView, this runs only if something else turns it on; it
     * starts a fresh page-1 search when no load is in flight.
     */
    @Override
    public void onRefresh() {
        hideSoftInputFromWindow();
        if (0 == stat) {
            stat = 1;
            searchBook(1);
        }
    }

    /**
     * Clears focus and hides the cursor before asking the input method manager to hide the
     * keyboard; any exception from the manager is only logged.
     */
    private void hideSoftInputFromWindow() {
        inputTxt.clearFocus();
        inputTxt.setCursorVisible(false);

        try {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(inputTxt.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("图书馆", e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Requests the page after currentPage, but currentPage itself only moves on success, so a
     * failed load-more asks for the same page next time.
     */
    @Override
    public void onLoadMore() {
        if (0 == stat) {
            stat = 2;
            searchBook(currentPage + 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Download states may have changed while the screen was hidden, so they are reloaded from
        // the database on every resume.
        updateAllItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    /**
     * Only ACTION_DOWN is checked, and the event is always forwarded to super, so touch handling
     * for the views is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInputFromWindow();
            } else {
                inputTxt.setCursorVisible(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //点击EditText地方之外的区域隐藏键盘
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // on-screen box. Example: a field at left 40, top 200, width 300, height 60 spans x 40 to
        // 340 and y 200 to 260; a touch at (100, 230) returns false and the keyboard stays, while
        // (100, 300) returns true. The checks are strict, so a touch exactly on an edge counts as
        // outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * 事件处理
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //类型选择
                case R.id.actitity_company_library_search_type:
                    // The first tap fetches the type list and the dialog opens from success; later
                    // taps open the dialog straight from the cached list.
                    if (typeList.size() == 0) {
                        String orgid = "";
                        if (CloudTrainingApplication.getUser(getApplicationContext()) != null) {
                            orgid = CloudTrainingApplication.getUser(getApplicationContext()).getOrgid();
                        } else {
                            showToast("找不到机构ID");
                        }
                        // This still reads getAccno from getUser even when the null check above
                        // failed and only showed a toast.
                        RequestService.getLibrarySearchTypeList(CompanyLibraryActivity.this, CloudTrainingApplication.getUser(CompanyLibraryActivity.this).getAccno(), orgid);
                        startProgressBar();
                    } else {
                        switchType();
                    }
                    break;
                case R.id.actitity_company_library_search_btn: //搜索
                    Logger.i("图书馆", "搜索：" + searchTypeTxt.getText());
                    // The search button always starts a fresh page-1 search, even if a load is
                    // already in flight.
                    stat = 1;
                    searchBook(1);
                    break;
                case R.id.llt_title_right:
                    // The right title button is a three-step state machine driven by its own
                    // label: download mode, then select all, then clear all, and back to select
                    // all.
                    String btnRText = btnTitleRightOne.getText().toString();
                    switch (btnRText) {
                        case "下载":
                            // Entering download mode slides in the confirm and cancel bar and
                            // switches the adapter into its selection layout.
                            buttonsLayout.startAnimation(animSlidingUp);
                            buttonsLayout.setVisibility(View.VISIBLE);
                            btnTitleRightOne.setText("全选");
                            companyLibrayAdapter.setState("select_state");
                            break;
                        case "全选":
                            for (CompanyLibraryListModel.CompanyLibraryItemModel companyLibraryItemModel : allModelList) {
                                // Only items with loadstate 0 get checked, so already downloaded
                                // or queued books are never picked by select-all.
                                if (companyLibraryItemModel.getLoadstate() == 0) {
                                    companyLibraryItemModel.setChecked(true);
                                }
                            }
                            btnTitleRightOne.setText("取消全选");
                            break;
                        case "取消全选":
                            for (CompanyLibraryListModel.CompanyLibraryItemModel companyLibraryItemModel : allModelList) {
                                if (companyLibraryItemModel.getLoadstate() == 0) {
                                    companyLibraryItemModel.setChecked(false);
                                }
                            }
                            btnTitleRightOne.setText("全选");
                            break;
                    }
                    companyLibrayAdapter.notifyDataSetChanged();
                    break;
                case R.id.btn_company_library_confim:
                    Log.e(TAG, "btn_company_library_confim");
                    // Collects the checked books; building this list also unchecks them.
                    ArrayList<DownLoadManageFileModle> list = getDownLoadManagerFilemodelList();
                    if (list.size() > 0) {
                        Bundle bundle = new Bundle();
                        // The download service gets the whole batch in one broadcast, tagged with
                        // this screen as the sender, and the download manager screen is opened at
                        // the same time.
                        bundle.putSerializable("list", list);
                        Intent intent = new Intent("com.welvelin.cloudtraining.service.action.local_download_add_loadfile");
                        intent.putExtras(bundle);
                        intent.putExtra("from", "CompanyLibraryActivity");
                        sendBroadcast(intent);
                        Intent downloadIntent = new Intent(CompanyLibraryActivity.this, DownloadManageActivity.class);
                        downloadIntent.putExtra("from", "CompanyLibraryActivity");
                        startActivity(downloadIntent);
                        // Leaves download mode after handing off the batch; with an empty batch
                        // only a toast is shown and the mode stays on.
                        btnTitleRightOne.setText("下载");
                        buttonsLayout.setVisibility(View.GONE);
                        companyLibrayAdapter.setState("nomal_state");
                    } else {
                        showToast("无可下载的文件!");
                    }
                    break;
                case R.id.btn_company_library_cancel:
                    Log.e(TAG, "btn_company_library_cancel");
                    // Cancel leaves download mode and unchecks every item, including ones that
                    // select-all would have skipped.
                    btnTitleRightOne.setText("下载");
                    buttonsLayout.startAnimation(animSlidingDown);
                    buttonsLayout.setVisibility(View.GONE);
                    companyLibrayAdapter.setState("nomal_state");
                    companyLibrayAdapter.notifyDataSetChanged();
                    for (CompanyLibraryListModel.CompanyLibraryItemModel companyLibraryItemModel : allModelList) {
                        companyLibraryItemModel.setChecked(false);
                    }
                    break;
            }
        }
    };
//选择主题或图书类型时需要向TYPELIST中添加内容

    private void switchType() {
        // Marks the entry whose value equals the current filter as the dialog default; while
        // mTypeCode is null no entry matches, so none is marked.
        for (DialogListBean d : typeList) {
            if (d.getValue().equals(mTypeCode)) {
                d.setDefault(true);
            } else {
                d.setDefault(false);
            }
        }
        AlertUtil.showListAlertDialog(CompanyLibraryActivity.this, typeList, new AlertUtil.CallBackListChooseAlertDialog() {

            @Override
            public void choose(int position) {
                // Choosing an entry sets both the label and the filter code, then runs a fresh
                // page-1 search with the new filter.
                DialogListBean temp = typeList.get(position);
                searchTypeTxt.setText(temp.getTxt());
                mTypeCode = temp.getValue();
                Log.e("图书类型", "name: " + temp.getTxt() + " type: " + temp.getValue());
                stat = 1;
                searchBook(1);

            }

            @Override
            public void cancel() {

            }
        });
    }

    private void sendNoticeHandlerMsg(int arg1, String notice) {
        Message msg = new Message();
        msg.arg1 = arg1;
        msg.obj = notice;
    }

    /**
     * Sends a search for the given page with the trimmed search text, the current type filter and
     * the page size; the organisation id is left empty when no user is found, and the account
     * argument is always sent empty.
     */
    private void searchBook(int page) {
        startProgressBar();
        String orgid = "";
        if (CloudTrainingApplication.getUser(getApplicationContext()) != null) {
            orgid = CloudTrainingApplication.getUser(getApplicationContext()).getOrgid();
        } else {
            showToast("找不到机构ID");
        }
        String accno = "";
        String booktitle = inputTxt.getText().toString().trim();                                    //书名
        RequestService.getLibraySearchList(this, accno, orgid, booktitle, mTypeCode, page, PAGE_TOTAL_NUM);
    }

    @Override
    public void success(Events<Enum<?>> enumEvents, Object o) {
        // The progress bar is stopped for every request type before the result is handled.
        stopProgressBar();
        switch ((RequestMethod) enumEvents.type) {
            case booklist: // 搜索图书
                CompanyLibraryListModel companyLibraryListModel = (CompanyLibraryListModel) o;
                if (companyLibraryListModel != null) {
                    // Only a fresh search resets the title button, hides the download bar and
                    // clears the list, so load-more results keep the existing items.
                    if (stat == 1) {
                        btnTitleRightOne.setText("下载");
                        if (buttonsLayout.getVisibility() != View.GONE) {
                            buttonsLayout.startAnimation(animSlidingDown);
                            buttonsLayout.setVisibility(View.GONE);
                        }
                        allModelList.clear();
                        companyLibrayAdapter.setState("nomal_state");
                    }
                    // An empty page ends loading in the list view without changing currentPage.
                    if (companyLibraryListModel.getList().size() <= 0) {
                        plst.onLoadFinish();
                        showToast("没有搜索到数据!");
                    } else {
                        List<CompanyLibraryListModel.CompanyLibraryItemModel> curItemModelList;
                        // Must run before autoSetLoading reads currentPage. Example: a load-more
                        // from page 2 with stat 2 sets currentPage to 3; a fresh search with stat
                        // 1 sets it to 1.
                        setCurrPage();
                        curItemModelList = companyLibraryListModel.getList();
                        // totalrows arrives as text; Integer.parseInt throws if it is not a whole
                        // number.
                        int total = Integer.parseInt(companyLibraryListModel.getTotalrows());
                        Log.e("CLA", "total: " + total);
                        plst.autoSetLoading(PAGE_TOTAL_NUM, total, currentPage, (ArrayList) curItemModelList, (ArrayList) allModelList);
                    }
                    // Back to idle before updateAllItems, so the next refresh or load-more can
                    // start; new items get their download state from the database here.
                    stat = 0;
                    updateAllItems();
                }
                plst.setPullRefreshEnable(false);
                break;
            case bookshelfList: // 搜索图书类型
                List<CompanyLibraryTypeModel> ctypeList = (List<CompanyLibraryTypeModel>) o;
                if (ctypeList != null && ctypeList.size() > 0) {
                    loadingDataNormally();
                    // Rebuilds the type choices with a leading all-books entry that carries an
                    // empty value, followed by one entry per returned type, then opens the dialog
                    // right away.
                    typeList.clear();
                    DialogListBean temp = new DialogListBean();
                    temp.setValue("");
                    temp.setTxt("全部图书");
                    typeList.add(temp);
                    for (int i = 0; i < ctypeList.size(); i++) {
                        DialogListBean temp1 = new DialogListBean();
                        temp1.setValue(ctypeList.get(i).getBksid());
                        temp1.setTxt(ctypeList.get(i).getBksname());
                        typeList.add(temp1);
                    }
                    switchType();
                } else {
                    loadingNoData();
                }
                break;
            case viewLibarary:
                Logger.w("图书馆", "查看图书");
                LibraryResource grb = (LibraryResource) o;
                // Copies the fetched suffix, URL and file path into the clicked item, since
                // playLibrary picks its branch from the suffix.
                if (currentClickItem != null) {
                    currentClickItem.setCuwfilesuffix(grb.getFilesuffix());
                    currentClickItem.setFileUrl(grb.getFileUrl());
                    currentClickItem.setFilepath(grb.getFilepath());
                    playLibrary(currentClickItem);
                } else {
                    Logger.e("图书馆", "当前点击查看图书条目为空！");
                }
                break;
        }
    }

    /**
     * Advances paging only for search results: stat 1 restarts at page 1, stat 2 moves one page
     * forward, and stat 0 (the first load from initView) leaves it unchanged.
     */
    private void setCurrPage() {
        switch (stat) {
            case 1:
                currentPage = 1;
                break;
            case 2:
                currentPage++;
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object o) {
        super.fail(enumEvents, o);
        switch ((RequestMethod) enumEvents.type) {
            case booklist:
                Logger.e("图书馆", "搜索图书列表错误!" + ((com.taldarel.frame.controller.Error) o).getMsg());
                // The no-data layout is shown only when the very first page failed and nothing is
                // listed yet.
                if (currentPage == 1 && allModelList.size() == 0) {
                    rltNodata.setVisibility(View.VISIBLE);
                }
                break;
            case bookshelfList:
                Logger.e("图书馆", "搜索图书类型错误!" + ((com.taldarel.frame.controller.Error) o).getMsg());
                break;
            case getBusParam:
                sendNoticeHandlerMsg(2, "");
                break;
            case viewLibarary:
                Logger.e("图书馆", "查看图书错误！" + ((com.taldarel.frame.controller.Error) o).getMsg());
                break;
        }
        // Every failure returns to idle and ends list loading, so refresh and load-more work again
        // afterwards.
        stat = 0;
        plst.onLoadFinish();
        stopProgressBar();
    }

    /**
     * Maps a list index to its on-screen row by subtracting the first visible position. Example:
     * item 12 with position 10 at the top uses child 2; an item above the visible area gives a
     * negative offset and is skipped.
     */
    private void updateView(int itemIndex) {
        int visiblePosition = plst.getFirstVisiblePosition();
        if (itemIndex - visiblePosition >= 0) {
            View contentview = plst.getChildAt(itemIndex - visiblePosition);
            CompanyLibraryListModel.CompanyLibraryItemModel model = allModelList.get(itemIndex);
            if (companyLibrayAdapter != null) {
                companyLibrayAdapter.updateItemView(contentview, model);
            }
        }
    }

    /**
     * Each checked book becomes one download entry: the book id as cuwidapp, the name, the cover,
     * the file path as the download URL and a library origin tag. Its check flag is cleared on the
     * way, so the next selection starts empty.
     */
    private ArrayList<DownLoadManageFileModle> getDownLoadManagerFilemodelList() {
        ArrayList<DownLoadManageFileModle> list = new ArrayList<>();
        for (int i = 0; i < allModelList.size(); i++) {
            if (allModelList.get(i).getChecked()) {
                DownLoadManageFileModle downLoadManageFileModle = new DownLoadManageFileModle();
                downLoadManageFileModle.setCuwidapp(allModelList.get(i).getBookid());
                downLoadManageFileModle.setFileName(allModelList.get(i).getResourcename());
                downLoadManageFileModle.setFileIcon(allModelList.get(i).getBookface());

                downLoadManageFileModle.setUrl(allModelList.get(i).getFilepath());

                downLoadManageFileModle.setFileOriginate("from_library");
                list.add(downLoadManageFileModle);
                allModelList.get(i).setChecked(false);
            }
        }
        return list;
    }

    /**
     * Adapter callback that stores a row's checkbox state on the book at that index.
     */
    @Override
    public void select(int index, Boolean isChecked) {
        CompanyLibraryListModel.CompanyLibraryItemModel model = allModelList.get(index);
        model.setChecked(isChecked);
    }

    /**
     * Remembers the clicked book and requests its file details; playback continues in success
     * under viewLibarary.
     */
    @Override
    public void clickItem(int index) {
        currentClickItem = allModelList.get(index);
        Logger.i("图书馆i", "点击条目: " + currentClickItem.getBookid());
        startProgressBar();
        RequestService.viewLibrary(this, CloudTrainingApplication.getUser(this).getAccno(), currentClickItem.getBookid());
    }

    private void playLibrary(CompanyLibraryListModel.CompanyLibraryItemModel model) {
        stopProgressDialog();
        if (model != null) {
            //获取本地下载地址
            String filesuffix = model.getCuwfilesuffix();
            // Looks up the downloaded path in the database for this book and user, separate from
            // the item's cached localPath.
            String localPath = LocalDataManageDB.getInstance().getLocalPath(model.getBookid(), CloudTrainingApplication.getUser(this).getAccno());
            // With an empty suffix neither branch runs, so nothing opens.
            if (!TextUtils.isEmpty(filesuffix)) {
                switch (filesuffix) {
                    case "ppyun":
                    case "mp4":
                        PPTVUtil.initPPtv(this);
                        Intent intent = new Intent(this, VideoActivity.class);
                        intent.putExtra("key_title", model.getSelfName());
                        intent.putExtra("key_course_id", model.getBookid());
                        intent.putExtra("filesuffix", filesuffix);
                        // A downloaded video plays from the local path with suffix mp4, whatever
                        // its online suffix was; otherwise the remote file path is used.
                        if (!TextUtils.isEmpty(localPath)) {
                            intent.putExtra("filesuffix", "mp4");
                            intent.putExtra("key_url", localPath);
                        } else {
                            intent.putExtra("key_url", model.getFilepath());
                        }
                        intent.putExtra("key_type_1", 1);
                        startActivity(intent);
                        break;
                    default:
                        // Every suffix other than the two video ones goes through the resource
                        // path with type 33.
                        gotoResourceShow(33, model);
                        break;
                }
            }
        } else {
            showToast("课件播放失败");
        }
    }

    private void gotoResourceShow(int resType, CompanyLibraryListModel.CompanyLibraryItemModel model) {
        if (model != null) {
            // Uses the localPath cached on the item by updateAllItems or the download broadcast.
            if (!TextUtils.isEmpty(model.getLocalPath())) {                                            //本地已下载的资源处理
                File file = new File(model.getLocalPath());
                String accnoId = CloudTrainingApplication.getUser(CompanyLibraryActivity.this).getAccno();                //获取当前用户账号
                if (file.exists() && file.isFile()) {
                    FileOpenUtil.openFilesByFileSuffix(CompanyLibraryActivity.this, model.getLocalPath(), model.getCuwfilesuffix());
                } else {                                                                    //已下载过，但是本地资源文件被删除，则需删除本地数据库信息，并执行正常打开流程
                    // The record says the book was downloaded but the file is gone, so the stale
                    // database record for this book and user is removed before falling back to the
                    // web view.
                    LocalDataManageDB.getInstance().deleLocalFileByCuwidapp(model.getBookid(), accnoId);
                    playLibraryByWeb(resType, model);
                }
            } else {                                                                    //正常打开流程
                playLibraryByWeb(resType, model);
            }
        }

    }

    /**
     * Wraps the book in a one-element resource list with a view count of 0 and opens the web
     * resource screen. The file path is sent both as key_url and in the resource, and the caller's
     * resType is sent as key_type_1.
     */
    private void playLibraryByWeb(int resType, CompanyLibraryListModel.CompanyLibraryItemModel model) {
        ArrayList<GetResourceList.Resource> data = new ArrayList<>();
        GetResourceList.Resource t = new GetResourceList.Resource();


        t.setFileid(model.getBookid());
        t.setFiletitle(model.getResourcename());
        t.setSuffix(model.getCuwfilesuffix());
        t.setFileUrl(model.getFileUrl());
        t.setViewnum("0");
        t.setUploader(model.getUploader());
        t.setClassifyname(model.getSelfName());
        t.setNote(model.getBooknote());
        t.setFilelabel(model.getCuwfilesuffix());
        t.setCreatetime(model.getCreatetime());

        Intent i2ResourceShow = new Intent(CompanyLibraryActivity.this, ResourceShowByWebActivity.class);                //跳转资源详情页面
        i2ResourceShow.putExtra("key_course_id", model.getBookid());                        //拼放参数
        i2ResourceShow.putExtra("key_csw_no", model.getAccno());
        i2ResourceShow.putExtra("key_title", model.getResourcename());            //文件名
        i2ResourceShow.putExtra("key_resource_has_detail", true);                   //图书馆内页面
        i2ResourceShow.putExtra("fromLibrary", true);                //图书馆内页面
        i2ResourceShow.putExtra("from", "CompanyLibraryActivity");                //当前页的Activity名
        i2ResourceShow.putExtra("hasCached", false);
        i2ResourceShow.putExtra("key_url", model.getFilepath());
        t.setFilepath(model.getFilepath());
        data.add(t);
        i2ResourceShow.putExtra("key_resource_list", data);
        i2ResourceShow.putExtra("key_type_1", resType);                //资源类型
        startActivity(i2ResourceShow);
    }
}
