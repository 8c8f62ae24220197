/*
 * The flow is driven by replies: onCreate requests the paper, and success for startAnswer builds
 * the pager, starts the countdown and may open the camera for the check photo. Answers collect in
 * examTopicAdapter's getUserResult. updateSheetData derives the answered flags from them for the
 * sheet dialog and the submit prompt. submit, whether from the confirm dialog or the timer, guards
 * on submitting, and success for submitExamPaperApp stops the timer and opens ExamResultActivity.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ExamTopicAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.SheetAdapterBean;
import com.welvelin.cloudtraining.bean.StartAnswer;
import com.welvelin.cloudtraining.bean.SubmitExamPaperApp;
import com.welvelin.cloudtraining.bean.TopicDetail;
import com.welvelin.cloudtraining.listerner.OnChangeQuestionListener;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.DateUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.welvelin.cloudtraining.view.DialogAnswerSheet;
import com.taldarel.frame.controller.Events;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考试答题：key_id(考试id)、key_name、key_type(formal/simulation)。开始时取得试卷(startAnswer)，
 * 需要拍照的考试先拍照上传(updateExamPic)，倒计时到点自动交卷，交卷(submitExamPaperApp)后转到成绩页。
 */
public class ExamActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        ExamTopicAdapter.OnTopicImageItemClickHandler, OnChangeQuestionListener {

    /**
     * onActivityResult handles no other request code.
     */
    private static final int REQUEST_PHOTO = 1;

    private String mExamId;
    private String mExamName;
    private String mExamType;
    private StartAnswer paper;
    private ExamTopicAdapter examTopicAdapter;
    private ViewPager vpTopic;
    private Button btnLast;
    private Button btnNext;
    private TextView numTvTitle;
    private TextView tvTime;
    private DialogAnswerSheet dialogAnswerSheet;
    /**
     * This stays 0 until the paper arrives, and it is then the number of questions on the pager.
     */
    private int topicCount = 0;
    /**
     * onPageSelected keeps this current, and the Last and Next buttons step from it.
     */
    private int currentIndex = 0;
    /**
     * 剩余秒数
     */
    private int remaining = 0;
    /**
     * This blocks a second submit while one is in flight. It is cleared when a request fails or
     * when building the answers fails.
     */
    private boolean submitting = false;
    private Handler handlerTime = new Handler();
    /**
     * The runnable counts down before it displays the time. With remaining at 3, the third tick
     * shows 0 and calls submit instead of scheduling another tick.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            tvTime.setText(DateUtil.formatTimeCost(String.valueOf(remaining)));
            if (remaining <= 0) {
                // 时间到，自动交卷
                submit();
            } else {
                handlerTime.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mExamId = getIntent().getStringExtra("key_id");
        mExamName = getIntent().getStringExtra("key_name");
        mExamType = getIntent().getStringExtra("key_type");
        // The right-hand title button submits the exam. initView hides it until a paper with
        // questions arrives.
        addViews(R.layout.l_exam, R.drawable.ic_back, mExamName, "交卷", this, null);
        super.onCreate(savedInstanceState);
        initView();
        // 第一次考试时显示答题指导
        if (TextUtils.isEmpty((String) Tools.readObject(this, "isFirstLoadGuideExamAct"))) {
            // Storing "yes" makes the stored flag non-empty, so the guide opens only on the first
            // exam.
            Tools.saveObject(this, "yes", "isFirstLoadGuideExamAct");
            Intent guide = new Intent(this, GuideActivity.class);
            guide.putExtra("from_act", ExamActivity.class.getSimpleName());
            startActivity(guide);
        }
        // The progress bar stays up until the startAnswer reply reaches success or fail.
        startProgressBar();
        RequestService.startAnswer(this, mExamId, CloudTrainingApplication.getUser(this).getAccno());
    }

    private void initView() {
        vpTopic = (ViewPager) findViewById(R.id.vp_exam_topic);
        btnLast = (Button) findViewById(R.id.btn_exam_last);
        btnNext = (Button) findViewById(R.id.btn_exam_next);
        tvTime = (TextView) findViewById(R.id.tv_exam_time);
        btnLast.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        vpTopic.addOnPageChangeListener(this);
        lltTitleRight.setVisibility(View.GONE);
        numTvTitle = (TextView) findViewById(R.id.tv_title_exam);
        numTvTitle.setOnClickListener(this);
    }

    @Override
    public void success(Events<Enum<?>> events, Object result) {
        super.success(events, result);
        stopProgressBar();
        switch ((RequestMethod) events.type) {
            case startAnswer:
                paper = (StartAnswer) result;
                // A missing or empty question list leaves nothing to answer, so the screen closes.
                if (paper == null || paper.getPaperd() == null || paper.getPaperd().isEmpty()) {
                    showToast("试卷没有试题");
                    finish();
                    return;
                }
                examTopicAdapter = new ExamTopicAdapter(paper.getPaperd(), this, this);
                topicCount = paper.getPaperd().size();
                vpTopic.setAdapter(examTopicAdapter);
                lltTitleRight.setVisibility(View.VISIBLE);
                // This call sets the "1/N" counter and the button states for the first page. For
                // 10 questions it shows "1/10", disables Last and enables Next.
                onPageSelected(0);
                try {
                    // endtimer is read as seconds. Text that won't parse gives 0, which means no
                    // countdown and no automatic submit.
                    remaining = Integer.parseInt(paper.getEndtimer());
                } catch (NumberFormatException e) {
                    remaining = 0;
                }
                if (remaining > 0) {
                    tvTime.setText(DateUtil.formatTimeCost(String.valueOf(remaining)));
                    handlerTime.postDelayed(tick, 1000);
                }
                // Only "1" asks for a photo. The result comes back in onActivityResult under
                // REQUEST_PHOTO.
                if ("1".equals(paper.getIsphotograph())) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
                }
                break;
            case submitExamPaperApp:
                // The countdown is stopped so it cannot fire a submit after the result screen
                // opens.
                handlerTime.removeCallbacks(tick);
                Intent intent = new Intent(this, ExamResultActivity.class);
                intent.putExtra("key_id", mExamId);
                intent.putExtra("key_name", mExamName);
                intent.putExtra("key_type", mExamType);
                intent.putExtra("ppId", paper.getPpid());
                intent.putExtra(ExamResultActivity.KEY_EXAM_RESULT, (SubmitExamPaperApp) result);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object result) {
        stopProgressBar();
        // Clearing the flag lets the user submit again after a failed submit.
        submitting = false;
        super.fail(events, result);
        // 没有取得试卷(如次数已用完、不在考试时间内)时没有可答的题
        if (events.type == RequestMethod.startAnswer) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        // Without an output URI, ACTION_IMAGE_CAPTURE returns a small Bitmap under the "data"
        // extra. Cancelling or getting no bitmap ends the exam.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            showToast("本场考试需要拍照核验");
            finish();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The photo is sent as JPEG at quality 80, Base64-encoded with NO_WRAP so the text has no
        // line breaks.
        photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
        RequestService.updateExamPic(this, paper.getPpid(), CloudTrainingApplication.getUser(this).getAccno(),
                Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_exam:
                showDialogAnswerSheet();
                break;
            case R.id.llt_title_right:
                // With 20 questions and 17 answered, the prompt reports 3 unanswered. The same
                // call also refreshes the sheet's answered flags.
                int unanswered = topicCount - updateSheetData().size();
                AlertUtil.showConfirmAlerDialog(this, unanswered > 0 ? "还有<font color='#ff9123'>" + unanswered
                        + "</font>题未作答，确定要交卷吗？" : "确定要交卷吗？", "交卷", "取消", true, new AlertUtil.CallBackConfirmAlertDialog() {
                    @Override
                    public void confirm() {
                        submit();
                    }

                    @Override
                    public void canceled() {
                    }
                });
                break;
            case R.id.btn_exam_last:
                // ViewPager clamps an index outside the range, and setButtonEnable also makes the
                // edge buttons unclickable.
                vpTopic.setCurrentItem(currentIndex - 1);
                break;
            case R.id.btn_exam_next:
                vpTopic.setCurrentItem(currentIndex + 1);
                break;
        }
    }

    /**
     * 交卷：每道已作答的题 {"ppdid":..,"seanswer":[..]}
     */
    private void submit() {
        // A null paper means the startAnswer reply hasn't arrived yet, so there is nothing to
        // submit.
        if (submitting || paper == null) {
            return;
        }
        submitting = true;
        JSONArray answers = new JSONArray();
        try {
            // Every entry of getUserResult is sent; unlike updateSheetData, no filter is applied
            // here.
            for (TopicDetail tpd : examTopicAdapter.getUserResult().values()) {
                answers.put(new JSONObject().put("ppdid", tpd.getPpdid()).put("seanswer", new JSONArray(tpd.getSeanswer())));
            }
        } catch (Exception e) {
            // If an answer fails to convert to JSON, nothing is sent and the flag is cleared so a
            // later submit can try again.
            submitting = false;
            return;
        }
        startProgressBar();
        RequestService.submitExamPaperApp(this, paper.getPpid(), CloudTrainingApplication.getUser(this).getAccno(), answers);
    }

    /**
     * 按用户答案更新答题卡的已答状态，返回已答题的位置
     */
    private List<Integer> updateSheetData() {
        // Keys are question positions. An answer counts only if its parts, joined and trimmed, are
        // not empty, so ["A"] counts and [" "] does not.
        List<Integer> answered = new ArrayList<>();
        for (Map.Entry<Integer, TopicDetail> e : examTopicAdapter.getUserResult().entrySet()) {
            List<String> an = e.getValue().getSeanswer();
            if (an != null && !TextUtils.isEmpty(TextUtils.join("", an).trim())) {
                answered.add(e.getKey());
            }
        }
        for (int i = 0; i < topicCount; i++) {
            // Every question from 0 to topicCount - 1 is set, so stale flags from an earlier check
            // are cleared as well.
            paper.getPaperd().get(i).setIsAnswer(answered.contains(i));
        }
        return answered;
    }

    private void showDialogAnswerSheet() {
        if (paper == null) {
            return;
        }
        updateSheetData();
        // The dialog gets a new list that holds the same question objects, so the flags just set
        // are the ones it shows.
        dialogAnswerSheet = new DialogAnswerSheet(this, new ArrayList<SheetAdapterBean>(paper.getPaperd()));
        dialogAnswerSheet.setType("answer");
        dialogAnswerSheet.setOnChangeQuestionListener(this);
        dialogAnswerSheet.show();
    }

    @Override
    public void onChangeQuestion(int index) {
        vpTopic.setCurrentItem(index);
        dialogAnswerSheet.dismiss();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // The addition happens before the string join, so position 0 with 10 questions shows
        // "1/10".
        numTvTitle.setText(position + 1 + "/" + topicCount);
        setButtonEnable(position > 0, btnLast);
        setButtonEnable(position < topicCount - 1, btnNext);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void setButtonEnable(boolean enable, Button btn) {
        btn.setBackgroundColor(getResources().getColor(enable ? R.color.orange_type_checked : R.color.btn_disable));
        btn.setTextColor(getResources().getColor(enable ? R.color.white : R.color.dark_grey));
        // An unclickable button ignores taps, which keeps Last on the first page and Next on the
        // last page from doing anything.
        btn.setClickable(enable);
    }

    @Override
    public void onTopicImageItemClickHandler(String imgPath, int[] screenLocation) {
        Intent intent = new Intent(this, SpaceImageDetailActivity.class);
        intent.putExtra("images", imgPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // screenLocation holds x at index 0 and y at index 1.
        intent.putExtra("locationX", screenLocation[0]);
        intent.putExtra("locationY", screenLocation[1]);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops it from touching views or submitting after the screen is
        // gone.
        handlerTime.removeCallbacks(tick);
        super.onDestroy();
    }
}
