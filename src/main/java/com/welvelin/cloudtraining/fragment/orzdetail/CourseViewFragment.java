/*
 * Lists the courses of one organization, whose id comes from the "orzId" argument, in a two-column
 * grid under a count header. initData makes the first request when the view is built, and
 * pull-to-refresh repeats the same request. Both go through RequestService with this fragment as
 * the callback, so results arrive in success or fail. success refills courseListData in place;
 * this is the list the adapter received in initView. Tapping a cell opens the course detail screen
 * for that course's id.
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
import com.welvelin.cloudtraining.activity.CourseDetailActivity;
import com.welvelin.cloudtraining.adapter.FragOrzDetailCourseListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.AllCusList;
import com.welvelin.cloudtraining.bean.GetAllCusList;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情-课程列表
 */

public class CourseViewFragment extends BaseFragment implements FragOrzDetailCourseListAdapter.ItemClickListener{
    /**
     * Organization id read once in onCreate; when it is empty, neither the initial load nor a
     * refresh sends a request.
     */
    private String orzId;

    /**
     * The same constant is passed for three of the request parameters, in both the initial load
     * and the refresh.
     */
    private final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    private List<AllCusList> courseListData;
    private FragOrzDetailCourseListAdapter fragOrzDetailCourseListAdapter;
    private RecyclerView courseList;
    private TextView textViewTitle;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle to carry the organization id as a String under "orzId".
        orzId = (String) getArguments().get("orzId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_orz_detail_course_view, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view){
        this.textViewTitle = (TextView) view.findViewById(R.id.tv_frag_orz_detail_course_view_title);
        this.courseList = (RecyclerView)view.findViewById(R.id.rv_frag_orz_detail_course_view_list);
        courseList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // This list object is shared with the adapter and is only cleared and refilled, never
        // replaced, so notifyDataSetChanged sees the new rows.
        this.courseListData = new ArrayList<>();
        this.fragOrzDetailCourseListAdapter = new FragOrzDetailCourseListAdapter(getActivity(), courseListData, this);
        courseList.setAdapter(fragOrzDetailCourseListAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        // Sets the refresh spinner's resting position 24dp from the top, converted to pixels for
        // the screen density; on a density-3 screen that is 72 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without an id, the gesture's spinner is stopped at once, since no request would
                // ever end it.
                if(!TextUtils.isEmpty(orzId)){
                    swipeRefreshLayout.setRefreshing(true);
                    // Page 1 with Integer.MAX_VALUE as the page size asks for all courses in one
                    // response, so the grid is never paged.
                    RequestService.getAllCusList(
                            CourseViewFragment.this,
                            Constants.INDUSTRY_NO,
                            orzId,
                            Constants.CUS_STATE_TG,
                            IGNORE,
                            IGNORE,
                            IGNORE,
                            1,
                            Integer.MAX_VALUE
                    );
                }else{
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initData() {
        // The dialog is dismissed in success or fail when the response comes back.
        startProgressDialog(true);
        if(!TextUtils.isEmpty(orzId)) {
            RequestService.getAllCusList(
                    CourseViewFragment.this,
                    Constants.INDUSTRY_NO,
                    orzId,
                    Constants.CUS_STATE_TG,
                    IGNORE,
                    IGNORE,
                    IGNORE,
                    1,
                    Integer.MAX_VALUE
            );
        }
    }

    @Override
    public void success(Events<Enum<?>> event, Object obj) {
        // Only getAllCusList responses update the view; the refresh spinner is cleared first in
        // case the request came from a pull.
        stopProgressDialog();
        RequestMethod m = (RequestMethod) event.type;
        switch (m) {
            case getAllCusList:
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                courseListData.clear();
                // The list is refilled in place rather than reassigned, because the adapter holds
                // this same instance.
                courseListData.addAll(((GetAllCusList) obj).getList());
                fragOrzDetailCourseListAdapter.notifyDataSetChanged();

                // The header shows the count in red via Html.fromHtml; for example, 5 courses
                // renders as "共有5个课程" with the 5 highlighted.
                String title = "共有<font color='#FF0000'>"+ courseListData.size() +"</font>个课程";
                textViewTitle.setText(Html.fromHtml(title));
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> event, Object obj) {
        stopProgressDialog();
        // A failure leaves the previous rows unchanged and only stops the dialog and the spinner.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(int postion) {
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        // The position indexes courseListData, the list the adapter draws, so it resolves to the
        // tapped course's id.
        intent.putExtra("key_course_id", courseListData.get(postion).getCusid());
        startActivity(intent);
    }
}
