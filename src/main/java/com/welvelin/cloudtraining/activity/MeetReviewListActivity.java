/*
 * Turns a flat list of review records into one summary row per round. getRounds counts each
 * round's records and derives a status for it. Tapping a round filters the records down to that
 * round and opens MeetReviewDetailActivity with the MeetReviewRound (serializable) and the
 * filtered list. MeetReviewRound is the plain data holder shared by both screens.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.MeetReviewAdapter;
import com.welvelin.cloudtraining.bean.Meetsummary;
import com.taldarel.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeetReviewListActivity extends BaseActivity {

    private int maxRound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.addViews(R.layout.l_meet_review_list, R.drawable.ic_back, "", null, null);
        super.onCreate(savedInstanceState);

        final ArrayList<Meetsummary.MeetReview> listReviews;
        // "key_content" carries every record of every round. "key_int" is the number of rounds and
        // "key_int_2" the expected reviewers per round. The ints default to 0 when absent, and a
        // round count of 0 yields an empty list.
        listReviews = getIntent().getParcelableArrayListExtra("key_content");
        final int maxRound = getIntent().getIntExtra("key_int", 0);
        int reviewErNum = getIntent().getIntExtra("key_int_2", 0);

        setTitle("共" + maxRound + "轮");

        List<MeetReviewRound> rounds = getRounds(listReviews, maxRound, reviewErNum);

        ListView lv = (ListView) findViewById(R.id.lv_meet_review);
        MeetReviewAdapter adapter = new MeetReviewAdapter(this, rounds);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions whose item is not a MeetReviewRound are ignored.
                if (parent.getAdapter().getItem(position) instanceof MeetReviewRound) {
                    MeetReviewRound mrr = (MeetReviewRound) parent.getAdapter().getItem(position);
                    ArrayList<Meetsummary.MeetReview> mrList = new ArrayList<>();
                    for (Meetsummary.MeetReview mr:listReviews
                            ) {
                        // revround is text, so it is compared with the round number turned into a
                        // string. For example, round 2 matches "2" but not "02".
                        if (mr.getRevround().equals(mrr.getRound()+"")) {
                            mrList.add(mr);
                        }
                    }
                    Intent i2MeetReviewDetail = new Intent(MeetReviewListActivity.this, MeetReviewDetailActivity.class);
                    i2MeetReviewDetail.putExtra("key_object", mrr);
                    i2MeetReviewDetail.putParcelableArrayListExtra("key_parcelable_list", mrList);
                    startActivity(i2MeetReviewDetail);
                }
            }
        });
    }

    /**
     * Builds rounds 1..maxRound, returning an empty list when revs is null or maxRound is 0 or
     * less. Worked example with maxRound 2 and reviewErNum 3: round "1" has statuses "3","3","3",
     * so done is 3, which is at least 3, giving status 3. Round "2" has statuses "3","9", so done
     * is 2 and a "9" is present, giving status 9. A round with no records gets done 0 and status
     * 2, unless reviewErNum is 0 or less; then 0 >= 0 gives status 3.
     */
    private List<MeetReviewRound> getRounds(List<Meetsummary.MeetReview> revs, int maxRound, int reviewErNum) {
        List<MeetReviewRound> rounds = new ArrayList<>();
        if (revs!=null) {
            if (maxRound>0) {
                for (int i = 1; i <= maxRound; i++) {
                    MeetReviewRound mrr = new MeetReviewRound();
                    mrr.setRound(i);
                    mrr.setReviewers(reviewErNum);
                    int done = 0;
                    // One record with revstatus "9" makes the whole round 9, whatever the count.
                    boolean pass = true;//true就可以评审，false不通过
                    for (Meetsummary.MeetReview mr : revs) {
                        if (mr.getRevround().equals("" + i)) {
                            done++;
                            if (mr.getRevstatus().equals("9")) {
                                pass = false;
                            }
                        }
                    }
                    if (!pass) {
                        mrr.setStatus(9);//评审不通过
                    } else if (done >= reviewErNum) {
                        mrr.setStatus(3);//通过
                    } else {
                        mrr.setStatus(2);//等待 \ 评审中
                    }
                    mrr.setDone(done);
                    Logger.i("MeetReviewList", mrr.toString());
                    rounds.add(mrr);
                }
            }
        }
        return rounds;
    }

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

    /**
     * Serializable so it can travel as an intent extra to MeetReviewDetailActivity, which reads
     * round, done, reviewers and status from it.
     */
    public static class MeetReviewRound implements Serializable {
        private int round;
        private int done;
        private int reviewers;
        private int status;

        public MeetReviewRound() {
        }

        public int getRound() {
            return round;
        }

        public void setRound(int round) {
            this.round = round;
        }

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }

        public int getReviewers() {
            return reviewers;
        }

        public void setReviewers(int reviewers) {
            this.reviewers = reviewers;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "MeetReviewRound{" +
                    "round=" + round +
                    ", done=" + done +
                    ", reviewers=" + reviewers +
                    ", status=" + status +
                    '}';
        }
    }
}
