/*
 * Runs a keyword search screen: it shows up to six saved past keywords, sends a search request
 * when the user submits text or taps a history row, and lists the results. Past keywords are kept
 * as a persisted list, with the newest first, under "pre_key_search_history"; the list is read by
 * refreshHistory and written by doSearch, by the history row handler and by the clear button.
 * Requests go out through RequestService.searchByHttp while a progress dialog is shown. The answer
 * arrives in success or fail, which close the dialog; success passes the HttpSearch to
 * refreshSearchList, which builds one section per non-empty result list.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.HttpSearch;
import com.welvelin.cloudtraining.bean.HttpSearch.SearchCourse;
import com.welvelin.cloudtraining.bean.HttpSearch.SearchExam;
import com.welvelin.cloudtraining.bean.HttpSearch.SearchOrganization;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 Activity
 */
public class SearchActivity extends Activity implements OnClickListener, OnRequestListener {

    private LinearLayout lltBack, lltHistoryContent, lltHistoryList;//返回按钮
    private EditText edtContent;
    private ImageView ivClear, ivNoData;
    private Button btnClear;
    private LayoutInflater inflater;
    /**
     * In-memory copy of the persisted history, index 0 being the newest keyword. It is null until
     * refreshHistory reads something saved, and it is null again after a refresh that follows the
     * clear button.
     */
    private ArrayList<String> historyList;
    private LinearLayout lltSearchContent;
    private ScrollView svSearchContent;
    /**
     * Last keyword sent to the server, stored trimmed. The "more" rows pass it on, while result
     * titles are highlighted with the live text of the edit box instead.
     */
    private String oldKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds this instance to the application's shared actsAll list before the normal Activity
        // setup runs.
        CloudTrainingApplication.actsAll.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_search);
        // initView must run before initData, because initData attaches listeners to edtContent and
        // ivClear and reads the views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        edtContent = (EditText) findViewById(R.id.edt_search_title);
        ivClear = (ImageView) findViewById(R.id.iv_search_edt_clear);
        btnClear = (Button) findViewById(R.id.btn_search_clear);
        lltHistoryContent = (LinearLayout) findViewById(R.id.llt_search_history);
        lltHistoryList = (LinearLayout) findViewById(R.id.llt_search_history_list);
        lltSearchContent = (LinearLayout) findViewById(R.id.llt_search_content);
        svSearchContent = (ScrollView) findViewById(R.id.sv_search_content);
        lltBack = (LinearLayout) findViewById(R.id.llt_title_left);
        ivNoData = (ImageView) findViewById(R.id.iv_search_no_data);
        ivClear.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        lltBack.setOnClickListener(this);

    }

    /**
     * 显示搜索历史
     */
    private void showHistory() {
        // Both the container and the inner list are made visible, because other paths hide only
        // the container.
        lltHistoryContent.setVisibility(View.VISIBLE);
        lltHistoryList.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏搜索历史
     */
    private void hideHistory() {
        // Only the outer container is hidden, and INVISIBLE keeps its layout space; the inner list
        // keeps its own visibility, so showHistory must set both again.
        lltHistoryContent.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResult() {
        svSearchContent.setVisibility(View.VISIBLE);
        lltSearchContent.setVisibility(View.VISIBLE);
    }

    /**
     * 移除搜索结果
     */
    private void removeSearchResult() {
        // Removing the child rows as well as hiding the scroll view means the next result set
        // starts from an empty container instead of being appended below the old one.
        svSearchContent.setVisibility(View.GONE);
        lltSearchContent.removeAllViews();
    }

    /**
     * 刷新搜索历史
     */
    private void refreshHistory() {
        // Returns null when nothing is saved or when the clear button saved null; the cast assumes
        // the stored object is an ArrayList of strings.
        historyList = (ArrayList<String>) Tools.readObject(SearchActivity.this, "pre_key_search_history");
        if (historyList != null && historyList.size() > 0) {
            // Old rows are removed before rebuilding, so repeated refreshes do not stack duplicate
            // rows.
            lltHistoryList.removeAllViews();
            // At most the first six entries, the newest ones, get a row. For example, with nine
            // saved keywords only indexes 0 to 5 are shown.
            for (int i = 0; i < 6 && historyList.size() > i; i++) {
                final String history = historyList.get(i);
                View v = inflater.inflate(R.layout.item_search_history, null);
                TextView tv = (TextView) v.findViewById(R.id.tv_item_search_history);
                tv.setText(history);
                // The tag keeps the row's index, and the click handler reads the keyword back from
                // historyList at that index. This works because the list and the rows were built
                // from the same read.
                v.setTag(i);
                v.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final int p = (Integer) v.getTag();
                        oldKey = historyList.get(p);
                        startProgressDialog(true);
                        RequestService.searchByHttp(SearchActivity.this, Constants.INDUSTRY_NO, oldKey,
                                "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                                "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                                "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                                "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                                "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
                        // Old results are cleared before the new response can arrive. setText then
                        // fires onTextChanged with non-empty text, which only shows the clear
                        // icon.
                        removeSearchResult();
                        edtContent.setText(oldKey);
                        edtContent.setSelection(oldKey.length());
                        // Moves the tapped keyword to the front; remove(Object) drops its first
                        // occurrence. For example, [a, b, c] with c tapped becomes [c, a, b], and
                        // that order is saved at once.
                        historyList.remove(oldKey);
                        historyList.add(0, oldKey);
                        Tools.saveObject(SearchActivity.this, historyList, "pre_key_search_history");
                        // The history panel stays hidden while the request runs; success or fail
                        // then decides what is shown.
                        hideHistory();
                    }
                });
                lltHistoryList.addView(v);
                showHistory();
            }

        } else {
            hideHistory();
        }
    }

    private void initData() {
        inflater = LayoutInflater.from(this);
        refreshHistory();
        edtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, by typing or through setText(""), clears any results and
                // brings the history panel back. Any non-empty text only shows the clear icon and
                // does not search.
                if (!TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    removeSearchResult();
                    refreshHistory();
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtContent.setOnEditorActionListener(new OnEditorActionListener() {
            // 软键盘搜索键或回车键触发搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For IME actions the KeyEvent can be null, so it is checked before use; hardware
                // Enter also searches. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // Focuses the box and opens the soft keyboard so the user can type at once.
        edtContent.requestFocus();
        Tools.showKeyBoard(this);
    }

    /**
     * 执行搜索
     */
    private void doSearch() {
        // The text is trimmed first, so input made only of spaces counts as empty and produces the
        // toast instead of a request.
        if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
            AlertUtil.showShotToast(SearchActivity.this, "请输入搜索关键字");
        } else {
            oldKey = edtContent.getText().toString().trim();
            startProgressDialog(true);
            // SearchActivity.this is passed in, and this class implements OnRequestListener; the
            // httpSearch response is handled in success or fail below.
            RequestService.searchByHttp(SearchActivity.this, Constants.INDUSTRY_NO, oldKey,
                    "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                    "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                    "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                    "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                    "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4");
            // historyList is null when no history was ever saved or after the clear button, so a
            // fresh list is started.
            if (historyList == null) {
                historyList = new ArrayList<String>();
            }
            // A keyword already in the list keeps its position and is not moved to the front. For
            // example, [a, b] searched with b stays [a, b], while searching c gives [c, a, b]. A
            // tapped history row, by contrast, is moved to the front.
            if (!historyList.contains(oldKey)) {
                historyList.add(0, oldKey);
            }
            // Saved on every submitted search, even when the list did not change.
            Tools.saveObject(SearchActivity.this, historyList, "pre_key_search_history");
            // Clears earlier results right away. The history panel is not hidden here, so it stays
            // visible until the response arrives.
            lltSearchContent.removeAllViews();
            svSearchContent.setVisibility(View.GONE);
        }

    }

    /**
     * The dialog is built once and reused on later calls. Cancelling it through the back key,
     * which happens only when cancelAble is true, calls Controller.stopAllRequest.
     */
    protected final void startProgressDialog(boolean cancelAble) {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
            progressDialog.setContentView(view);
            progressDialog.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Controller.stopAllRequest();
                }

            });
        }
        progressDialog.setCancelable(cancelAble);
        // A touch outside never closes the dialog, whatever cancelAble is.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected final void stopProgressDialog() {
        // Guards against a callback arriving before the dialog was ever created.
        if (progressDialog != null) {
            // dismiss rather than cancel, so other pending requests keep running.
            progressDialog.dismiss();
        }
    }

    private Dialog progressDialog;

    @Override
    public void onClick(View v) {
        // Branches on the id of the clicked view, so the same handler serves every view whose
        // click listener is this activity.
        switch (v.getId()) {
            case R.id.llt_title_left:

                finish();

                break;
            case R.id.llt_search_commit:

                doSearch();

                break;

            case R.id.iv_search_edt_clear:

                // Clears results, empties the box and rebuilds the history rows from the saved
                // list.
                removeSearchResult();
                edtContent.setText("");
                refreshHistory();

                break;

            case R.id.btn_search_clear:

                // Saving null makes the next readObject return null, so refreshHistory hides the
                // panel. The in-memory list is emptied as well, so a later doSearch does not write
                // the old keywords back.
                Tools.saveObject(SearchActivity.this, null, "pre_key_search_history");
                if (historyList != null) {
                    historyList.clear();
                }
                refreshHistory();

                break;

        }
    }

    @Override
    public void success(Events<Enum<?>> event, Object o) {
        // The dialog is dismissed for every response type before the type is checked.
        stopProgressDialog();
        // event.type is cast to RequestMethod; only httpSearch is handled, and other types are
        // ignored.
        switch ((RequestMethod) event.type) {
            case httpSearch:
                HttpSearch httpSearch = (HttpSearch) o;
                refreshSearchList(httpSearch);

                break;

            default:
                break;
        }
    }

    /**
     * Builds result sections in the order courses, then exams, then organizations. Each section
     * has a header, at most three item rows and, when the list has at least four entries, one
     * "more" row. For example, five courses give a header, three items and a "more" row; exactly
     * three courses give no "more" row.
     */
    private void refreshSearchList(final HttpSearch httpSearch) {
        if (httpSearch != null) {
            List<SearchCourse> listClass = httpSearch.getCusList();
            List<SearchExam> listExam = httpSearch.getExamList();
            List<SearchOrganization> listOrganization = null;
            // If any list has entries the result area is shown; otherwise the no-data image and a
            // toast are shown.
            if ((listClass != null && listClass.size() != 0) || (listExam != null && listExam.size() != 0)
                    || (listOrganization != null && listOrganization.size() != 0)) {
                ivNoData.setVisibility(View.INVISIBLE);
                showSearchResult();
                hideHistory();
                // The image listener is created on the first non-empty result and reused for all
                // later searches.
                if (mImageLoadingListener == null) {
                    mImageLoadingListener = new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            // On a successful load the image is center-cropped and the bitmap is
                            // set directly on the target view.
                            if (view != null) {
                                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ((ImageView) view).setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    };
                }

                if (listClass != null && listClass.size() != 0) {
                    ivNoData.setVisibility(View.INVISIBLE);
                    View header = inflater.inflate(R.layout.item_search_header, null);
                    TextView tvHeader = (TextView) header.findViewById(R.id.tv_item_search_header);
                    TextView tvHeaderNum = (TextView) header.findViewById(R.id.tv_item_search_header_num);
                    tvHeader.setText("课程");
                    // The count in the header comes from getCusTotal, not from the list size, so
                    // it can be larger than the number of rows shown.
                    tvHeaderNum.setText("（" + httpSearch.getCusTotal() + "）");
                    lltSearchContent.addView(header);
                    for (int i = 0; i < listClass.size(); i++) {
                        if (i < 3) {
                            View item = inflater.inflate(R.layout.item_search_content, null);
                            ImageView iv = (ImageView) item.findViewById(R.id.iv_item_search_img);
                            // Course images load only when the picture value is non-null; the exam
                            // rows below call the loader without this check.
                            if (listClass.get(i).getCuspicinfo() != null) {
                                CloudTrainingApplication.loadImageWithListener(SearchActivity.this, iv, listClass
                                        .get(i).getCuspicinfo(), mImageLoadingListener);
                            }
                            TextView tvName = (TextView) item.findViewById(R.id.tv_item_search_content);
                            // The title is passed through fillTextColor together with the current
                            // edit text, and the result is rendered as HTML by Html.fromHtml.
                            tvName.setText(Html.fromHtml(Tools.fillTextColor(SearchActivity.this, listClass.get(i)
                                    .getCustitle(), edtContent.getText().toString())));
                            item.setTag(i);
                            item.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    int p = (Integer) v.getTag();
                                    // The index from the tag is looked up again in the captured
                                    // httpSearch, so each row opens the course it was built from.
                                    SearchCourse searchClass = httpSearch.getCusList().get(p);
                                    Intent intent = new Intent(SearchActivity.this, CourseDetailActivity.class);
                                    intent.putExtra("key_course_id", searchClass.getCourseid());
                                    startActivity(intent);
                                }
                            });
                            lltSearchContent.addView(item);
                        } else if (i == 3) {
                            // Index 3 is reached only once, so one "more" row follows the first
                            // three items. It opens the full list with type "cus" and the keyword
                            // from oldKey.
                            View more = inflater.inflate(R.layout.item_search_more, null);
                            more.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SearchActivity.this, SearchResultAllActivity.class);
                                    intent.putExtra("key_type_1", "cus");
                                    intent.putExtra("key_search_key", oldKey);
                                    startActivity(intent);
                                }
                            });
                            lltSearchContent.addView(more);
                        }
                    }
                }

                if (listExam != null && listExam.size() != 0) {
                    View header = inflater.inflate(R.layout.item_search_header, null);
                    // A top margin of 20 px separates this header from the course section; it is
                    // set only when a course section sits above it.
                    if (listClass != null && listClass.size() != 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 20, 0, 0);
                        header.setLayoutParams(layoutParams);
                    }
                    TextView tvHeader = (TextView) header.findViewById(R.id.tv_item_search_header);
                    TextView tvHeaderNum = (TextView) header.findViewById(R.id.tv_item_search_header_num);
                    tvHeader.setText("考试");
                    lltSearchContent.addView(header);
                    // The count comes from getExamTotal, the same as for courses.
                    tvHeaderNum.setText("（" + httpSearch.getExamTotal() + "）");
                    for (int i = 0; i < listExam.size(); i++) {
                        if (i < 3) {
                            View item = inflater.inflate(R.layout.item_search_content, null);
                            ImageView iv = (ImageView) item.findViewById(R.id.iv_item_search_img);
                            CloudTrainingApplication.loadImageWithListener(SearchActivity.this, iv, listExam.get(i)
                                    .getExmpic(), mImageLoadingListener);
                            TextView tvName = (TextView) item.findViewById(R.id.tv_item_search_content);
                            tvName.setText(Html.fromHtml(Tools.fillTextColor(SearchActivity.this, listExam.get(i).getExmname(), edtContent.getText().toString())));
                            item.setTag(i);
                            item.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    int p = (Integer) v.getTag();
                                    SearchExam searchExam = httpSearch.getExamList().get(p);
                                    Intent intent = new Intent(SearchActivity.this, ExamDetailActivity.class);
                                    // Exam details are opened with the id under "key_id", while
                                    // courses use "key_course_id".
                                    intent.putExtra("key_id", searchExam.getExmid());
                                    startActivity(intent);
                                }
                            });
                            lltSearchContent.addView(item);
                        } else if (i == 3) {
                            View more = inflater.inflate(R.layout.item_search_more, null);
                            more.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SearchActivity.this, SearchResultAllActivity.class);
                                    // Same "more" pattern as courses, with type "exm".
                                    intent.putExtra("key_type_1", "exm");
                                    intent.putExtra("key_search_key", oldKey);
                                    startActivity(intent);
                                }
                            });
                            lltSearchContent.addView(more);
                        }
                    }
                }

                if (listOrganization != null && listOrganization.size() != 0) {
                    View header = inflater.inflate(R.layout.item_search_header, null);
                    // The margin is added when either earlier section has entries.
                    if ((listClass != null && listClass.size() != 0) || (listExam != null && listExam.size() != 0)) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 20, 0, 0);
                        header.setLayoutParams(layoutParams);
                    }
                    TextView tvHeader = (TextView) header.findViewById(R.id.tv_item_search_header);
                    TextView tvHeaderNum = (TextView) header.findViewById(R.id.tv_item_search_header_num);
                    tvHeader.setText("机构");
                    // This header's count is the list size, since no server total is read for
                    // organizations.
                    tvHeaderNum.setText("（" + listOrganization.size() + "）");
                    lltSearchContent.addView(header);
                    for (int i = 0; i < listOrganization.size(); i++) {
                        if (i < 3) {
                            View item = inflater.inflate(R.layout.item_search_content, null);
                            ImageView iv = (ImageView) item.findViewById(R.id.iv_item_search_img);
                            CloudTrainingApplication.loadImageWithListener(SearchActivity.this, iv, listOrganization
                                    .get(i).getLogpic(), mImageLoadingListener);
                            TextView tvName = (TextView) item.findViewById(R.id.tv_item_search_content);
                            tvName.setText(Html.fromHtml(Tools.fillTextColor(SearchActivity.this, listOrganization
                                    .get(i).getOrgname(), edtContent.getText().toString())));
                            item.setTag(i);
                            item.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    int p = (Integer) v.getTag();
                                    SearchOrganization searchOrganization = httpSearch.getOrganizationList().get(p);
                                    Intent intent = new Intent(SearchActivity.this, OrzDetailActivity.class);
                                    intent.putExtra("key_id", searchOrganization.getOrgid());
                                    startActivity(intent);
                                }
                            });
                            lltSearchContent.addView(item);
                        } else if (i == 3) {
                            View more = inflater.inflate(R.layout.item_search_more, null);
                            more.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SearchActivity.this, SearchResultAllActivity.class);
                                    // Same "more" pattern, with type "org".
                                    intent.putExtra("key_type_1", "org");
                                    intent.putExtra("key_search_key", oldKey);
                                    startActivity(intent);
                                }
                            });
                            lltSearchContent.addView(more);
                        }
                    }
                }

            } else {
                // Result rows were already removed by doSearch or by the history row handler, so
                // only the no-data image is shown here.
                ivNoData.setVisibility(View.VISIBLE);
                hideHistory();
                AlertUtil.showShotToast(SearchActivity.this, "无搜索结果");
            }

        } else {
            // A null response leaves the result area hidden and empty.
            removeSearchResult();
        }
    }

    @Override
    public void fail(Events<Enum<?>> event, Object o) {
        stopProgressDialog();
        switch ((RequestMethod) event.type) {
            case httpSearch:
                Error error = (Error) o;
                // Error id "0004" calls uploadAes on the application. Execution then falls through
                // to the next check, so a toast is still shown for this id.
                if ("0004".equals(error.getId())) {
                    CloudTrainingApplication cloudTrainingApplication = (CloudTrainingApplication) getApplication();
                    cloudTrainingApplication.uploadAes();
                }
                // Error id "0001" goes to loginFailure instead of the error toast; every other id
                // gets the toast.
                if ("0001".equals(error.getId())) {
                    CloudTrainingApplication cloudTrainingApplication = (CloudTrainingApplication) getApplication();
                    cloudTrainingApplication.loginFailure(this, error);
                } else {
                    AlertUtil.showErrorToast(this, (Error) o);
                }
                // show no search result and hide the search history
                removeSearchResult();
                hideHistory();
                break;

            default:
                break;
        }
    }

    /**
     * Created lazily in refreshSearchList and shared by every result row.
     */
    ImageLoadingListener mImageLoadingListener;


    @Override
    protected void onResume() {
        super.onResume();
        // StatService and JPushInterface receive onResume here and onPause below, so each resume
        // is matched by a pause call.
        StatService.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        JPushInterface.onPause(this);
    }

}
