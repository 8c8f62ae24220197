/*
 * Shows the study page's course list, where one adapter draws the user's own courses and
 * recommended public courses from two lists it shares with this fragment. A pull to refresh sends
 * both requests, and their answers arrive in success or fail, which stop the refresh and refill
 * the matching list in place. The user's course request is sent only when a user with a non-empty
 * account number exists; otherwise that list is emptied. onResume empties the list when no such
 * user exists, and asks again when the list is empty but an answer was already received.
 */
package com.welvelin.cloudtraining.fragment.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.study.HomeStudyCourseAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.AllCusList;
import com.welvelin.cloudtraining.bean.GetAllCusList;
import com.welvelin.cloudtraining.bean.GetMyCusList;
import com.welvelin.cloudtraining.bean.MyCusList;
import com.welvelin.cloudtraining.common.Constants;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class CourseFrag extends BaseFragment {
    private HomeStudyCourseAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<MyCusList> mMyCourseList;
    private ArrayList<AllCusList> mRecommendCourseList;
    private PListView lvCourse;
    /**
     * Stays false until the first my-course answer, so onResume does not send a second request
     * while the first refresh is still pending.
     */
    private boolean isNeedLoadMyCourse = false;
    /**
     * Passed as several arguments of the recommended-course request.
     */
    private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    /**
     * Passed as the last argument of the my-course request, which always asks for page 1.
     */
    private static int MY_CLASS_PAGE_TOTAL_NUM = 1;
    /**
     * Passed as the last argument of the recommended-course request, which always asks for page 1.
     */
    private static int CLASS_PAGE_TOTAL_NUM = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home_study_course, container, false);
        initView(v);

        return v;
    }

    private void initView(View v) {
        lvCourse = (PListView) v.findViewById(R.id.lvCourse);

        mMyCourseList = new ArrayList<MyCusList>();
        mRecommendCourseList = new ArrayList<AllCusList>();
        // The adapter holds the same two list objects that success refills.
        adapter = new HomeStudyCourseAdapter(getActivity(), mMyCourseList, mRecommendCourseList);
        lvCourse.setAdapter(adapter);

        lvCourse.setPullRefreshEnable(true);//设置下拉刷新是否禁用
        // Pull-up loading is off, so onLoadMore is left empty.
        lvCourse.setPullLoadEnable(false);//设置上拉加载是否禁用
        lvCourse.setPListViewListener(new PListView.PListViewListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        lvCourse.startRefresh();
    }

    private void loadData() {
        // Both requests go out together; whichever answers first stops the refresh.
        requestMyCourse();
        requestRecommendCourse();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out state empties the user's list at once; getAccno() must be non-null for the
        // isEmpty check.
        if (CloudTrainingApplication.getUser(getActivity()) == null || CloudTrainingApplication.getUser(getActivity()).getAccno().isEmpty()) {
            mMyCourseList.clear();
            adapter.notifyDataSetChanged();
        } else {
            // Asks again only when the list is empty and an earlier answer set isNeedLoadMyCourse,
            // which covers an earlier answer that had no items.
            if (mMyCourseList.size() == 0 && isNeedLoadMyCourse) {
                RequestService.getMyCusList(this, CloudTrainingApplication.getUser(getActivity()).getAccno(), 1, MY_CLASS_PAGE_TOTAL_NUM);
            }
        }
    }

    public void requestMyCourse() {
        // With no user or an empty account number, no request is sent and the user's list is
        // emptied.
        if(CloudTrainingApplication.getUser(getActivity()) == null || CloudTrainingApplication.getUser(getActivity()).getAccno().isEmpty()){
            mMyCourseList.clear();
            adapter.notifyDataSetChanged();
        }else {
            RequestService.getMyCusList(this, CloudTrainingApplication.getUser(getActivity()).getAccno(), 1, MY_CLASS_PAGE_TOTAL_NUM);
        }
    }

    public void requestRecommendCourse() {
        RequestService.getAllPublicCusList(this, Constants.INDUSTRY_NO, IGNORE, Constants.CUS_STATE_TG, IGNORE, IGNORE, IGNORE, 1, CLASS_PAGE_TOTAL_NUM);//推荐课程
    }

    @Override
    public void success(Events<Enum<?>> events, Object data) {
        // The refresh is stopped on any answer, so it ends when the first of the two requests
        // returns.
        lvCourse.stopRefresh();
        switch ((RequestMethod) events.type) {
            case getMyCusList:
                // The list is cleared first, so a null or empty answer leaves it empty.
                mMyCourseList.clear();
                GetMyCusList myCusList = (GetMyCusList) data;
                if (myCusList != null && myCusList.getList() != null && myCusList.getList().size() > 0)
                    mMyCourseList.addAll(myCusList.getList());
                // This is set even when the answer held no courses.
                isNeedLoadMyCourse = true;
                adapter.notifyDataSetChanged();
                break;
            case getAllCusPublicList:
                mRecommendCourseList.clear();
                GetAllCusList getAllCusList = (GetAllCusList) data;
                if (getAllCusList != null && getAllCusList.getList() != null && getAllCusList.getList().size() > 0)
                    mRecommendCourseList.addAll(getAllCusList.getList());
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object o) {
        // On failure the lists keep their previous contents; the adapter is only told to redraw.
        lvCourse.stopRefresh();
        adapter.notifyDataSetChanged();
    }
}
