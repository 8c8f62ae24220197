/*
 * Shows the study page's exam list, where one adapter draws the user's own exams and recommended
 * exams from two lists it shares with this fragment. A pull to refresh sends both requests, and
 * success or fail stops the refresh and refills the matching list in place after the base class
 * handles the event. The recommended request is always sent, with the account number, or with
 * IGNORE when there is no user. The user's exam request needs a user with a non-empty account
 * number. onResume empties that list on logout and asks again when it is empty after an earlier
 * answer.
 */
package com.welvelin.cloudtraining.fragment.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.study.HomeStudyExamAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.GetMyExamList;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.welvelin.cloudtraining.view.plistview.PListView;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class ExamFrag extends BaseFragment {

    private HomeStudyExamAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<GetMyExamList.GetMyExam> mMyExamList;
    private List<GetMyExamList.GetMyExam> mRecommendExamList;
    private PListView lvExam;
    /**
     * Stays false until the first my-exam answer, so onResume does not send a second request while
     * the first refresh is pending.
     */
    private boolean isNeedLoadMyExam = false;
    /**
     * Passed as the account argument when no user exists, and as two arguments of the my-exam
     * request.
     */
    private static final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    /**
     * Passed as the last argument of the recommended-exam request, which always asks for page 1.
     */
    private static int EXAM_PAGE_TOTAL_NUM = 5;
    private static int MY_EXAM_PAGE_TOTAL_NUM = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home_study_exam, container, false);
        // The lists are created before initView, because the adapter is built from them there.
        mMyExamList = new ArrayList<GetMyExamList.GetMyExam>();
        mRecommendExamList = new ArrayList<GetMyExamList.GetMyExam>();
        initView(v);
        return v;
    }

    private void initView(View v) {
        lvExam = (PListView) v.findViewById(R.id.lvExam);
        adapter = new HomeStudyExamAdapter(getActivity(), mMyExamList, mRecommendExamList);
        lvExam.setAdapter(adapter);

        lvExam.setPullRefreshEnable(true);//设置下拉刷新是否禁用
        lvExam.setPullLoadEnable(false);//设置上拉加载是否禁用
        lvExam.setPListViewListener(new PListView.PListViewListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        lvExam.startRefresh();
    }


    private void loadData() {
        // Both requests go out together; whichever answers first stops the refresh.
        requestMyExam();
        requestRecommendExam();
    }

    private void requestRecommendExam() {
        // With no user, IGNORE is sent as the account argument; a user with an empty account
        // number sends that empty string.
        RequestService.getSuggestExamList(this, CloudTrainingApplication.getUser(getActivity()) == null ? IGNORE : CloudTrainingApplication.getUser(getActivity()).getAccno(), 1, EXAM_PAGE_TOTAL_NUM);//推荐在线考试
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out state empties the user's list at once; getAccno() must be non-null for the
        // isEmpty check.
        if (CloudTrainingApplication.getUser(getActivity()) == null || CloudTrainingApplication.getUser(getActivity()).getAccno().isEmpty()) {
            mMyExamList.clear();
            adapter.notifyDataSetChanged();
        } else {
            // Asks again only when the list is empty and an earlier answer set isNeedLoadMyExam.
            if (mMyExamList.size() == 0 && isNeedLoadMyExam) {
                RequestService.getMyExamList(this, CloudTrainingApplication.getUser(getActivity()).getAccno(), null, IGNORE, IGNORE, 1, MY_EXAM_PAGE_TOTAL_NUM);
            }
        }
    }


    private void requestMyExam() {
        if(CloudTrainingApplication.getUser(getActivity()) == null || CloudTrainingApplication.getUser(getActivity()).getAccno().isEmpty()){
            // The list is cleared without notifying the adapter, so the change shows on the next
            // notifyDataSetChanged, such as the one after the recommended answer.
            mMyExamList.clear();
        }else {
            RequestService.getMyExamList(this, CloudTrainingApplication.getUser(getActivity()).getAccno(), null, IGNORE, IGNORE, 1, MY_EXAM_PAGE_TOTAL_NUM);
        }
    }


    @Override
    public void success(Events<Enum<?>> events, Object data) {
        // The base class handles the event first, and then the refresh is stopped on any answer.
        super.success(events, data);
        lvExam.stopRefresh();
        // This switch has no default, so answers of other request types only stop the refresh.
        switch ((RequestMethod) events.type) {
            case getMyExamList:
                // The list is cleared first, so a null or empty answer leaves it empty.
                mMyExamList.clear();
                GetMyExamList myExamList = (GetMyExamList) data;
                if (myExamList != null && myExamList.getList() != null && myExamList.getList().size() > 0)
                    mMyExamList.addAll(myExamList.getList());
                // This is set even when the answer held no exams.
                isNeedLoadMyExam = true;
                adapter.notifyDataSetChanged();
                break;
            case getSuggestExamList:
                GetMyExamList examList = (GetMyExamList) data;
                // The recommended list is cleared and refilled the same way, so a null answer
                // empties it.
                mRecommendExamList.clear();
                if (examList != null && examList.getList() != null && examList.getList().size() > 0)
                    mRecommendExamList.addAll(examList.getList());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> enumEvents, Object o) {
        // On failure the base class runs first, and the lists keep their previous contents.
        super.fail(enumEvents, o);
        lvExam.stopRefresh();
        adapter.notifyDataSetChanged();
    }
}
