/*
 * Lists the people handed over by the calling screen and offers to phone one of them. The title
 * comes from the "key_string" extra and the people from "key_parcelable_list", both set by
 * MeetSummaryDetailActivity. The adapter reports the tapped row's position, which picks the name
 * and mobile number passed to AlertUtil.showCallDialog.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MeetSummaryPersonsAdapter;
import com.welvelin.cloudtraining.bean.Meetsummary;
import com.welvelin.cloudtraining.util.AlertUtil;

import java.util.ArrayList;

/**
 * 会议纪要－－人员列表
 */
public class MeetSummaryPersonsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String bgTitle = getIntent().getStringExtra("key_string");
        super.addViews(R.layout.l_meet_summary_persons, R.drawable.ic_back, bgTitle,
                null, null);
        super.onCreate(savedInstanceState);
        // Final so the callback can read it. The adapter shows this same list, so a reported
        // position maps to the same person.
        final ArrayList<Meetsummary.MeetPerson> list = getIntent().getParcelableArrayListExtra("key_parcelable_list");
        MeetSummaryPersonsAdapter adapter =
                new MeetSummaryPersonsAdapter(this, list, new MeetSummaryPersonsAdapter.CallBackMeetPersonCall() {

                    @Override
                    public void call(int position) {
                        AlertUtil.showCallDialog(MeetSummaryPersonsActivity.this, list.get(position).getMemname(),
                                list.get(position).getMobile());
                    }
                });
        ListView listView = (ListView) findViewById(R.id.lv_meet_summary_persons);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes StatService tracking along with the activity.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
