/*
 * Shows the detail of one review round. It reads a round summary and that round's review records
 * from the intent, fills in the round number, the done/reviewers progress, and a status label
 * whose colour and left icon depend on the status code, then lists the records. Tapping a row's
 * reason opens ReasonDialog with the reviewer's name, date and note. The pause and resume hooks
 * report page visits to the Baidu mobile statistics SDK.
 */
package com.welvelin.cloudtraining.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MeetReviewDetailAdapter;
import com.welvelin.cloudtraining.bean.Meetsummary;

import java.util.ArrayList;

public class MeetReviewDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.addViews(R.layout.l_meet_review_detail, R.drawable.ic_back, "评审进度", null, null);
        super.onCreate(savedInstanceState);

        // Both extras are put by MeetReviewListActivity's item click. mrr is dereferenced right
        // away, so this screen must be started with "key_object" set.
        MeetReviewListActivity.MeetReviewRound mrr = (MeetReviewListActivity.MeetReviewRound) getIntent().getSerializableExtra("key_object");
        final ArrayList<Meetsummary.MeetReview> mrList = getIntent().getParcelableArrayListExtra("key_parcelable_list");
        ((TextView) findViewById(R.id.tv_meet_review_detail_round)).setText("第 " + mrr.getRound() + " 轮");
        ((TextView) findViewById(R.id.tv_meet_review_detail_progress)).setText("评审进度 " + mrr.getDone() + "/" + mrr.getReviewers());
        TextView tvStatus = (TextView) findViewById(R.id.tv_meet_review_detail_status);
        // The codes come from MeetReviewListActivity.getRounds: 2 means still in review, 9 means
        // failed and 3 means passed. Any other value leaves the label as the layout defines it.
        switch (mrr.getStatus()) {
            case 2://评审中
                tvStatus.setTextColor(getResources().getColor(R.color.btn_blue));
                tvStatus.setText("评审中");
                Drawable stu1 = getResources().getDrawable(R.drawable.ic_meet_stu_01);
                // setCompoundDrawables draws nothing until the drawable has bounds, so each branch
                // sets them to the drawable's minimum size first.
                stu1.setBounds(0, 0, stu1.getMinimumWidth(), stu1.getMinimumHeight());
                tvStatus.setCompoundDrawables(stu1, null, null, null);
                break;
            case 9://评审不通过
                tvStatus.setTextColor(getResources().getColor(R.color.red));
                tvStatus.setText("不通过");
                Drawable stu2 = getResources().getDrawable(R.drawable.ic_meet_stu_02);
                stu2.setBounds(0, 0, stu2.getMinimumWidth(), stu2.getMinimumHeight());
                tvStatus.setCompoundDrawables(stu2, null, null, null);
                break;
            case 3://评审通过
                tvStatus.setTextColor(getResources().getColor(R.color.green_price_free));
                tvStatus.setText("评审通过");
                Drawable stu3 = getResources().getDrawable(R.drawable.ic_meet_stu_03);
                stu3.setBounds(0, 0, stu3.getMinimumWidth(), stu3.getMinimumHeight());
                tvStatus.setCompoundDrawables(stu3, null, null, null);
                break;
        }

        ListView listView = (ListView) findViewById(R.id.lv_meet_review_detail);
        // The adapter reports only a row position. That position indexes mrList, the same list
        // handed to the adapter, so the two stay aligned.
        MeetReviewDetailAdapter adapter = new MeetReviewDetailAdapter(this, mrList, new MeetReviewDetailAdapter.CallBackMeetReviewReason() {
            @Override
            public void reason(int position) {
                Meetsummary.MeetReview mr = mrList.get(position);
                new ReasonDialog(MeetReviewDetailActivity.this).createDialog(mr.getMemname(), mr.getReviewdate(), mr.getRevnote()).show();
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * The instance made by the public constructor only holds the context and inflater and acts as
     * a builder. createDialog returns a second, themed instance, and that second one is the dialog
     * that gets shown.
     */
    private class ReasonDialog extends Dialog {

        public ReasonDialog build;
        private Context context;
        private LayoutInflater inf;

        public ReasonDialog(Context context) {
            super(context);
            this.context = context;
            inf = LayoutInflater.from(context);
        }

        private ReasonDialog(Context context, int theme) {
            super(context, theme);
        }

        public ReasonDialog createDialog(String name, String date, String reason) {
            // The returned dialog is built through the private constructor with the R.style.dialog
            // theme. Here it only receives the inflated view and the cancel flags.
            build = new ReasonDialog(context, R.style.dialog);
            View v = inf.inflate(R.layout.dialog_meet_review_reason, null);
            EditText content = (EditText) v.findViewById(R.id.edt_dialog_meet_review_reason_content);
            TextView creator = (TextView) v.findViewById(R.id.tv_dialog_meet_review_reason_creator);
            content.setText(reason);
            // Name and date fill the placeholders of a string resource. The result is then parsed
            // as HTML, so the resource can carry markup such as colour or bold.
            creator.setText(Html.fromHtml(content.getResources().getString(R.string.meet_review_reason_creator, name, date)));

            // Back and a touch outside the dialog both dismiss it, because the dialog only
            // displays a reason.
            build.setCancelable(true);
            build.setCanceledOnTouchOutside(true);
            build.setContentView(v);
            return build;
        }
    }


    /**
     * Each onPause reported to StatService is paired with the onResume below, so the stats SDK can
     * time the page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
