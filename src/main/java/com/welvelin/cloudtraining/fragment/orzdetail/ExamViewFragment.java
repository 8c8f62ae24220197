/*
 * Lists the exams of one organization, read from the "orzId" argument, in a two-column grid. It
 * reuses the course tab's layout and view ids. initData sends the first getExamList request and
 * pull-to-refresh repeats it, with replies handled in success or fail. success refills
 * examListData in place for the adapter and updates a red count header. Tapping an exam opens its
 * detail screen by exam id.
 */
package com.welvelin.cloudtraining.fragment.orzdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.ExamDetailActivity;
import com.welvelin.cloudtraining.adapter.FragOrzDetailCourseListAdapter;
import com.welvelin.cloudtraining.adapter.FragOrzDetailExamListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener interfaces of both the exam and course adapters; the exam adapter built
 * in initView gets this fragment as its listener.
 */
public class ExamViewFragment extends BaseFragment implements FragOrzDetailExamListAdapter.ItemClickListener, FragOrzDetailCourseListAdapter.ItemClickListener{
    private String orzId;
    /**
     * The same constant used by the course tab, passed here for six of the exam request's
     * parameters.
     */
    private final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    private List<GetMyExamList.GetMyExam> examListData;
    private FragOrzDetailExamListAdapter fragOrzDetailExamListAdapter;
    private RecyclerView examList;

    private TextView textViewTitle;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects a String under "orzId" in the arguments bundle.
        orzId = (String) getArguments().get("orzId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the course-view layout; every id looked up in initView comes from it.
        View v = inflater.inflate(R.layout.frag_orz_detail_course_view, container, false);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        this.examList = (RecyclerView) v.findViewById(R.id.rv_frag_orz_detail_course_view_list);
        examList.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        this.textViewTitle = (TextView) v.findViewById(R.id.tv_frag_orz_detail_course_view_title);

        // Shared with the adapter and only cleared and refilled, so notifyDataSetChanged reflects
        // each response.
        this.examListData = new ArrayList<>();
        this.fragOrzDetailExamListAdapter = new FragOrzDetailExamListAdapter(getActivity(), examListData, this);
        examList.setAdapter(fragOrzDetailExamListAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.swipeRefreshLayout);

        // Places the refresh spinner 24dp from the top, converted to pixels for the screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no organization id, the spinner is stopped straight away, since no request
                // would end it.
                if (!TextUtils.isEmpty(orzId)) {
                    swipeRefreshLayout.setRefreshing(true);
                    // The organization id goes seventh, after the six IGNORE values; page 1 with
                    // size Integer.MAX_VALUE returns every exam at once.
                    RequestService.getExamList(ExamViewFragment.this,
                            IGNORE,
                            IGNORE,
                            IGNORE,
                            IGNORE,
                            IGNORE,
                            IGNORE,
                            orzId,
                            1,
                            Integer.MAX_VALUE
                    );
                } else{
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    private void initData() {
        startProgressDialog(true);
        if(!TextUtils.isEmpty(orzId)) {
            RequestService.getExamList(ExamViewFragment.this,
                    IGNORE,
                    IGNORE,
                    IGNORE,
                    IGNORE,
                    IGNORE,
                    IGNORE,
                    orzId,
                    1,
                    Integer.MAX_VALUE
            );
        }
    }

    @Override
    public void success(Events<Enum<?>> event, Object obj) {
        stopProgressDialog();
        // event.type holds the RequestMethod of the answered call; only getExamList changes the
        // view.
        RequestMethod m = (RequestMethod) event.type;
        switch (m) {
            case getExamList:
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                examListData.clear();
                examListData.addAll(((GetMyExamList) obj).getList());
                fragOrzDetailExamListAdapter.notifyDataSetChanged();
                // For example, 3 exams gives "共有3个考试" with the 3 in red.
                String title = "共有<font color='#FF0000'>"+ examListData.size() +"</font>个考试";
                textViewTitle.setText(Html.fromHtml(title));
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> event, Object obj) {
        // Failure keeps the current rows and only clears the spinner and dialog.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        stopProgressDialog();
    }

    @Override
    public void onItemClick(int postion) {
        Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
        // Passes the tapped exam's id under "key_id"; the position indexes the same list the
        // adapter draws.
        intent.putExtra("key_id", examListData.get(postion).getExmid());
        startActivity(intent);
    }
}
