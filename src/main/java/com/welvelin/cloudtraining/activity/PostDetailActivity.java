/*
 * Shows one forum post with its replies in a pull-to-refresh, paged list. It lets the user add a
 * reply, delete a reply, or delete the whole post. Every request goes out through RequestService,
 * and its outcome comes back in success or fail, switched on the RequestMethod type. currentPage
 * and totalPage are taken from each reply response and decide whether onLoadMore fetches another
 * page. A successful new reply or reply deletion restarts the list refresh, and onRefresh always
 * reloads from page 1.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.PostDetailAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetSubjectList;
import com.welvelin.cloudtraining.bean.GetSubjectReply;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class PostDetailActivity extends BaseActivity implements PListView.PListViewListener, View.OnClickListener {

    private PListView plv;
    private Button btnReply;
    private EditText edtReply;
    private PostDetailAdapter adapter;

    /**
     * Page size sent with every reply request; also the size used for the next-page request.
     */
    private static final int PAGE_ROWS = 30;
    private int currentPage = 1;
    private int totalPage = 0;
    /**
     * Set to 1 once any reply response with a body arrives; returned to the caller in
     * onBackPressed.
     */
    private int replyLoaded = 0;
    private GetSubjectList.Subject subject;//帖子
    private boolean isGroupCreator;//是否是社团创建人
    private List<GetSubjectReply.SubjectReply> listContent = new ArrayList<>();

    /**
     * Scrolls the list to its last row when a message arrives; returning false lets the Handler's
     * own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            plv.smoothScrollToPosition(plv.getCount() - 1);
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run before the next two lines, which read subject and isGroupCreator.
        getIntentValue();
        addViews(R.layout.l_post_detail, R.drawable.ic_back, "帖子详细", "删除", this, null);
        // The delete button shows for the group creator, or for a logged-in user whose accno
        // equals the post author's accno; in every other case it is hidden.
        btnTitleRightOne.setVisibility(isGroupCreator || (CloudTrainingApplication.getUser(this) != null && CloudTrainingApplication.getUser(this).getAccno().equals(subject.getAccno())) ? View.VISIBLE : View.GONE);
        super.onCreate(savedInstanceState);
        initView();
        startProgressBar();
        // Initial load of page 1; the progress bar started above is stopped in success or fail.
        RequestService.getSubjectReply(this, subject.getTpid(), "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", currentPage, PAGE_ROWS);
    }

    private void initView() {

        plv = (PListView) findViewById(R.id.plv_post_detail);
        btnReply = (Button) findViewById(R.id.btn_reply_post);
        edtReply = (EditText) findViewById(R.id.edt_post_reply);

        // The delete callback's position indexes listContent, and the reply's tpd identifies it on
        // the server; a successful delSubject leads to a refresh.
        adapter = new PostDetailAdapter(this, listContent, subject, isGroupCreator, new PostDetailAdapter.CallBackDelSubjectRepair() {

            @Override
            public void delete(int position) {

                startProgressDialog(true);
                RequestService.delSubject(PostDetailActivity.this, subject.getTpid(), listContent.get(position).getTpd());
            }
        });
        plv.setAdapter(adapter);

        btnReply.setOnClickListener(this);
        // Returning false leaves every touch to the list's own scrolling and click handling.
        plv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        plv.setPListViewListener(this);
    }

    @Override
    public void onBackPressed() {
        // Sends back the post id and the loaded flag (0 or 1) under result code 110 instead of
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("key_id", subject.getTpid());
        intent.putExtra("key_int", replyLoaded);
        setResult(110, intent);
        finish();
    }

    private void getIntentValue() {

        // The post object is used without null checks throughout, so the caller must supply
        // key_object.
        subject = (GetSubjectList.Subject) getIntent().getSerializableExtra("key_object");
        isGroupCreator = getIntent().getBooleanExtra("key_boolean_1", false);
    }

    @Override
    public void success(Events<Enum<?>> events, Object o) {

        switch ((RequestMethod) events.type) {
            case getSubjectReply:
                stopProgressBar();
                plv.stopRefresh();
                plv.stopLoadMore();
                GetSubjectReply getSubjectReply = (GetSubjectReply) o;
                // A null body leaves the list and paging state unchanged; the list spinners are
                // already stopped above.
                if (getSubjectReply != null) {
                    replyLoaded = 1;
                    currentPage = Integer.valueOf(getSubjectReply.getPage());
                    totalPage = Integer.valueOf(getSubjectReply.getTotalpage());
                    int totalRows = Integer.valueOf(getSubjectReply.getTotalrows());
                    if (totalRows > 0) {
                        // The post's reply count is stored as one less than totalRows, e.g.
                        // totalRows 5 gives "4"; with 0 rows it is left as it was.
                        subject.setTopicals(String.valueOf(totalRows - 1));
                    }
                    // Later pages are appended, while page 1 replaces the whole list so a refresh
                    // does not duplicate rows.
                    if (currentPage != 1) {
                        listContent.addAll(getSubjectReply.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        listContent.clear();
                        listContent.addAll(getSubjectReply.getList());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case subjectRepair:
                stopProgressBar();
                plv.stopRefresh();
                plv.stopLoadMore();
                if (plv != null && adapter != null) {
                    // A reply was posted, so the list refreshes to show it.
                    plv.startRefresh();
                }
                break;
            case delBbs:
                stopProgressDialog();
                showToast("已删除");
                // The post itself is gone, so the screen closes and reports RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
            case delSubject:
                stopProgressDialog();
                showToast("已删除");
                // Waits 200 ms before refreshing after a reply is deleted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plv.startRefresh();
                    }
                }, 200);
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object o) {

        // The base class runs its own failure handling before the progress UI is cleared here.
        super.fail(events, o);
        switch ((RequestMethod) events.type) {
            case getSubjectReply:
            case subjectRepair:
                stopProgressBar();
                plv.onLoadFinish();
                break;
            case delBbs:
            case delSubject:
                stopProgressDialog();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1 with the fixed literal, unlike onLoadMore, which passes the last
        // reply's tpd.
        RequestService.getSubjectReply(this, subject.getTpid(), "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4", 1, PAGE_ROWS);
    }

    @Override
    public void onLoadMore() {
        // Stops when the list is empty or the last page is reached, e.g. totalPage 3 with
        // currentPage 3 makes no request.
        if (listContent == null || listContent.size() <= 0 || totalPage <= currentPage) {
            plv.stopLoadMore();
        } else {
            // Requests page currentPage + 1 anchored at the last loaded reply; success appends it
            // because the page is not 1.
            RequestService.getSubjectReply(this, subject.getTpid(), listContent.get(listContent.size() - 1).getTpd(), currentPage + 1, PAGE_ROWS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_title_right:
                AlertUtil.showConfirmAlerDialog(this, "确定删除？", "确定", "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
                    @Override
                    public void confirm() {
                        startProgressDialog(true);
                        RequestService.delBbs(PostDetailActivity.this, subject.getTpid());
                    }

                    @Override
                    public void canceled() {

                    }
                });
                break;
            case R.id.btn_reply_post:
                // Empty or whitespace-only input is ignored without a message.
                if (TextUtils.isEmpty(edtReply.getText().toString().trim())) {

                } else {
                    // A reply needs a logged-in user; otherwise the login screen opens and nothing
                    // is sent.
                    if (CloudTrainingApplication.getUser(this) == null) {
                        showToast(getString(R.string.pls_login_first));
                        Intent intent = new Intent(PostDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(PostDetailActivity.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    startProgressBar();
                    // The untrimmed text is sent, and the field is cleared right after the request
                    // starts, before the result is known.
                    RequestService.subjectRepair(this,
                            "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4",
                            subject.getTpid(),
                            edtReply.getText().toString(),
                            CloudTrainingApplication.getUser(this).getAccno());
                    edtReply.setText("");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the statistics library can track time spent on this
        // page.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
