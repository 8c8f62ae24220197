/*
 * Shows an organization's introduction: the Organization passed under the "orz" argument is
 * wrapped in a one-element list and given to SynopsisViewAdapter in a vertical RecyclerView.
 */
package com.welvelin.cloudtraining.fragment.orzdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.SynopsisViewAdapter;
import com.welvelin.cloudtraining.bean.Organization;
import com.welvelin.cloudtraining.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SynopsisViewFragment extends BaseFragment{
    private List<Organization> organizationList;

    private RecyclerView rvOrzDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter takes a list, so the single organization becomes its only element. onCreate
        // runs before onCreateView, so the list is filled before the adapter is built.
        this.organizationList = new ArrayList<>();
        this.organizationList.add((Organization) getArguments().get("orz"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_orz_detail_synopsis_view, container, false);
        SynopsisViewAdapter adapter = new SynopsisViewAdapter(getActivity(), organizationList);
        this.rvOrzDetail =(RecyclerView)v.findViewById(R.id.rvOrzDetail);
        // A vertical single-column layout for the one organization entry.
        rvOrzDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrzDetail.setAdapter(adapter);
        return v;
    }
}
