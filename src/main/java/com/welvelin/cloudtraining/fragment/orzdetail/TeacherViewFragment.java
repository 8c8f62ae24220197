/*
 * Shows the teachers of one organization in a pull-to-refresh list and opens a teacher's detail
 * screen on tap. onCreate reads the organization id from the arguments, and onCreateView builds
 * the list, wires the refresh gesture and calls initData for the first load. The first load and
 * each pull-to-refresh both call RequestService.memteacherList with 1 and Integer.MAX_VALUE as the
 * last two arguments. The reply arrives in success or fail, and both stop the progress dialog and
 * the refresh spinner. teacherListData is shared with the adapter, so it is changed in place and
 * the adapter is then notified.
 */
package com.welvelin.cloudtraining.fragment.orzdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.TeacherDetailActivity;
import com.welvelin.cloudtraining.adapter.FragOrzDetailTeacherListAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.Memteacher;
import com.welvelin.cloudtraining.bean.MemteacherList;
import com.welvelin.cloudtraining.fragment.BaseFragment;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构授课老师列表fragment
 */
public class TeacherViewFragment extends BaseFragment {
    //下拉刷新
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Constant string passed unchanged as the second and fourth argument of every memteacherList
     * request.
     */
    private final String IGNORE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";
    private FragOrzDetailTeacherListAdapter fragOrzDetailExamListAdapter;
    /**
     * Backing list handed to the adapter once; it must be changed in place, not reassigned, or the
     * adapter would keep drawing the old list.
     */
    private List<Memteacher> teacherListData;
    //机构Id
    private String orzId;
    /**
     * 老师列表
     */
    private RecyclerView listView;
    /**
     * Header that shows the teacher count after each successful load.
     */
    private TextView textViewTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The organization id is read from the fragment arguments under "orzId"; when it is empty,
        // no request is ever sent.
        orzId = (String) getArguments().get("orzId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_orz_detail_teacher_view, container, false);
        listView = (RecyclerView) v.findViewById(R.id.rv_frag_orz_detail_teacher_view_list);
        textViewTitle = (TextView) v.findViewById(R.id.tv_frag_orz_detail_teacher_view_title);
        // The list is created before the adapter so that both hold the same instance.
        teacherListData = new ArrayList<>();
        fragOrzDetailExamListAdapter = new FragOrzDetailTeacherListAdapter(getActivity(), teacherListData, new FragOrzDetailTeacherListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent2TeacherDetail = new Intent(getActivity(), TeacherDetailActivity.class);
                // The clicked position indexes teacherListData directly, which matches the adapter
                // rows because the adapter was given this same list.
                intent2TeacherDetail.putExtra("key_accno", teacherListData.get(postion).getAccno());
                startActivity(intent2TeacherDetail);
            }

        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(fragOrzDetailExamListAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        //设置下拉的起点位置
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without an organization id there is nothing to load, so the spinner that the
                // gesture started is turned off at once; otherwise the same request as initData
                // goes out, and success or fail turns the spinner off.
                if (!TextUtils.isEmpty(orzId)) {
                    swipeRefreshLayout.setRefreshing(true);
                    RequestService.memteacherList(TeacherViewFragment.this, IGNORE, orzId, IGNORE, 1, Integer.MAX_VALUE);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        initData();
        return v;
    }

    /**
     * The progress dialog starts before the id check; only the success or fail callback stops it.
     */
    private void initData() {
        startProgressDialog(true);
        if (!TextUtils.isEmpty(orzId)) {
            RequestService.memteacherList(this, IGNORE, orzId, IGNORE, 1, Integer.MAX_VALUE);
        }
    }

    /**
     * 接口访问成功
     */
    @Override
    public void success(Events<Enum<?>> enumEvents, Object o) {
        // The dialog is stopped for every response type, before the switch picks out the teacher
        // list reply.
        stopProgressDialog();
        switch ((RequestMethod) enumEvents.type) {
            case memteacherlist:
                // Clears the spinner when this reply answers a pull-to-refresh; on the first load
                // it is not spinning.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                MemteacherList memteacherList = (MemteacherList)o;
                // 每次请求返回完整列表，先清空旧数据
                teacherListData.clear();
                // Swapping the contents keeps the shared list instance, so notifyDataSetChanged
                // redraws every row from the new data.
                teacherListData.addAll(memteacherList.getList());
                fragOrzDetailExamListAdapter.notifyDataSetChanged();
                // The count is wrapped in a red font tag and rendered through Html.fromHtml; for 5
                // teachers the title reads 共有5个授课老师 with the 5 in red.
                String title = "共有<font color='#FF0000'>" + teacherListData.size() + "</font>个授课老师";
                textViewTitle.setText(Html.fromHtml(title));
                break;
        }
    }

    /**
     * 接口访问失败
     */
    @Override
    public void fail(Events<Enum<?>> enumEvents, Object o) {
        // A failed request must still end both the refresh spinner and the progress dialog, or
        // they would stay on screen.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        stopProgressDialog();
    }

}
