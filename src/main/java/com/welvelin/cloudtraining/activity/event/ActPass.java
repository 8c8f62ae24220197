/*
 * Shows the user's grade in each gate of one activity, and the result of the gate named by extra
 * gateid when it is present. Two requests run in onCreate: getGaDetail sets the title and
 * getMyGrade fills the list. The button calls startAnswerGate, whose result opens
 * PassThroughActivity. This screen then finishes, so returning from play lands on a new ActPass
 * that is given the played gateid.
 */
package com.welvelin.cloudtraining.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldarel.frame.controller.Events;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.activity.BaseActivity;
import com.welvelin.cloudtraining.activity.PassThroughActivity;
import com.welvelin.cloudtraining.adapter.event.MyScoreAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.GaDetail;
import com.welvelin.cloudtraining.bean.Grade;
import com.welvelin.cloudtraining.bean.MyGrade;
import com.welvelin.cloudtraining.bean.StartAnswerGate;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关: an activity's gates with the user's grade in each, the result of the gate just played
 * (extra gateid, from PassThroughActivity) and the way on: startAnswerGate gives the first gate not
 * passed yet, a failed one again or the next.
 */
public class ActPass extends BaseActivity implements View.OnClickListener {

    /**
     * Read from intent extras. gateid is absent when opened from ActivityCenterActivity, so no
     * result line is shown then.
     */
    private String accno, gaid, orgid, gateid;
    private TextView tvResult;
    private Button btnStart;
    private MyScoreAdapter adapter;
    private List<Grade> grades = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.l_act_pass, R.drawable.ic_back, "闯关", null, null);
        super.onCreate(savedInstanceState);
        accno = getIntent().getStringExtra("accno");
        gaid = getIntent().getStringExtra("gaid");
        orgid = getIntent().getStringExtra("orgid");
        gateid = getIntent().getStringExtra("gateid");

        tvResult = (TextView) findViewById(R.id.tvPassResult);
        btnStart = (Button) findViewById(R.id.btnPassStart);
        btnStart.setOnClickListener(this);
        RecyclerView rvLevels = (RecyclerView) findViewById(R.id.rvPassLevels);
        rvLevels.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyScoreAdapter(this, grades);
        rvLevels.setAdapter(adapter);

        // The progress bar is closed when getMyGrade answers, and by fail() when either request
        // fails; getGaDetail success leaves it alone.
        startProgressBar();
        RequestService.getGaDetail(this, accno, gaid);
        RequestService.getMyGrade(this, accno, gaid);
    }

    @Override
    public void onClick(View v) {
        // The dialog blocks further taps until startAnswerGate succeeds or fails.
        startProgressDialog(true);
        RequestService.startAnswerGate(this, accno, orgid, gaid);
    }

    @Override
    public void success(Events<Enum<?>> events, Object obj) {
        switch ((RequestMethod) events.type) {
            case getGaDetail:
                setTitle(((GaDetail) obj).getGaname());
                break;
            case getMyGrade:
                stopProgressBar();
                showGrades((MyGrade) obj);
                break;
            case startAnswerGate:
                stopProgressDialog();
                Intent intent = new Intent(this, PassThroughActivity.class);
                // The server's gate choice and orgid go to the play screen. This screen finishes
                // so that it is not left behind in the back stack.
                intent.putExtra("startAnswerGate", (StartAnswerGate) obj);
                intent.putExtra("orgid", orgid);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * ispass "0" is a passed gate. The button shows while a gate is left to pass.
     */
    private void showGrades(MyGrade myGrade) {
        grades.clear();
        if (myGrade.getList() != null) {
            grades.addAll(myGrade.getList());
        }
        adapter.notifyDataSetChanged();
        // left becomes true as soon as one grade is not "0". Example: ispass values "0", "0", "1"
        // show the button; all "0" hide it.
        boolean left = false;
        // Reset to the default label before the loop, which may change it for the played gate.
        btnStart.setText("开始闯关");
        for (Grade grade : grades) {
            boolean passed = "0".equals(grade.getIspass());
            left = left || !passed;
            if (grade.getGateid().equals(gateid)) {
                // Example: level 3, ispass "1", numbers 4, counts 10 gives "第3关闯关失败，答对4/10" and
                // the button reads "再次挑战".
                tvResult.setText("第" + grade.getGatelevel() + "关" + (passed ? "闯关成功" : "闯关失败")
                        + "，答对" + grade.getNumbers() + "/" + grade.getCounts());
                tvResult.setVisibility(View.VISIBLE);
                btnStart.setText(passed ? "下一关" : "再次挑战");
            }
        }
        btnStart.setVisibility(left ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fail(Events<Enum<?>> events, Object obj) {
        super.fail(events, obj);
        // the dialog is shown for startAnswerGate only, so it is closed only after its own
        if ((RequestMethod) events.type == RequestMethod.startAnswerGate) {
            stopProgressDialog();
        } else {
            stopProgressBar();
        }
    }
}
