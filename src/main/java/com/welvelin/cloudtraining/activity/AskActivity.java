/*
 * Collects a question or a follow-up from the user and submits it through RequestService. onCreate
 * reads the intent extras first, because they decide the title and which of two request shapes the
 * submit button sends. The request result comes back through success or fail, and both close the
 * progress dialog. Only a successful doStudyQuestion closes the screen.
 */
package com.welvelin.cloudtraining.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;

import java.util.HashMap;

/**
 * 提问或追问
 */
public class AskActivity extends BaseActivity {

    private EditText edtContent;

    private Button btnSubmit;

    /**
     * Passed to doStudyQuestion_n in each argument position the current mode does not fill, and
     * used as cusId when the intent carries no course id.
     */
    public static final String IGNOE = "3a.?][';\\=32\u300b0u\u300a{\u300b409bz38FH35\u3002\uff0c*(&63,m23-4\u3001093\u30022n57%63qi52pi78nu4";

    private String cusId;

    private String qId;

    private String qwbodyInfo;

    private boolean isCloselyAsk;

    private String cswno;

    private String cuswareid;

    private String studyTitle;

    // 最大长度
    private static final int TEXT_MAX_LENGTH = 200;

    // 最小长度
    private static final int TEXT_MIN_LENGTH = 1;

    private static final int IS_NOT_OPNE = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before addViews, because isCloselyAsk chooses the title between 追问 and 提问.
        getIntentData();
        addViews(R.layout.l_ask, R.drawable.ic_back, isCloselyAsk ? "追问" : "提问", null, null);
        super.onCreate(savedInstanceState);
        edtContent = (EditText) findViewById(R.id.edt_ask_content);
        btnSubmit = (Button) findViewById(R.id.btn_ask_sub);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String textContent = edtContent.getText().toString();
                int textLength = textContent.length();
                // Input outside 1 to 200 characters does nothing and shows no message: an empty
                // box (0) or a 201-character text opens no dialog and sends no request.
                if (textLength >= TEXT_MIN_LENGTH && textLength <= TEXT_MAX_LENGTH) {
                    startProgressDialog(true);
                    // A follow-up sends the question id, with the text, account number and member
                    // name packed as JSON. A new question sends the course id and the raw text,
                    // with null in place of JSON.
                    if (isCloselyAsk) {
                        HashMap<String, String> questionParams = new HashMap<String, String>();
                        questionParams.put("qwbody", textContent);
                        questionParams.put("accno", CloudTrainingApplication.getUser(AskActivity.this).getAccno());
                        questionParams.put("teachername", CloudTrainingApplication.getUser(AskActivity.this).getMemname());
                        RequestService.doStudyQuestion_n(AskActivity.this, qId, IGNOE, IGNOE, CloudTrainingApplication.getUser(AskActivity.this)
                                .getAccno(), IGNOE, Integer.MIN_VALUE, Tools.jsonObjectString(questionParams));
                    } else {
                        RequestService.doStudyQuestion_n(AskActivity.this, IGNOE, cusId, IGNOE, CloudTrainingApplication.getUser(AskActivity.this)
                                .getAccno(), textContent, Integer.MIN_VALUE, null);
                    }
                }
            }
        });
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        cusId = getIntent().getStringExtra("key_course_id");
        qId = getIntent().getStringExtra("key_question_id");
        qwbodyInfo = getIntent().getStringExtra("key_qwbody_infor");
        cusId = TextUtils.isEmpty(cusId) ? IGNOE : cusId;
        // Only an int extra equal to 1 selects follow-up mode; a missing extra reads as 0 and
        // gives a new question.
        isCloselyAsk = getIntent().getExtras().getInt("KEY_ASK_TYPE") == 1 ? true : false;
        cuswareid = getIntent().getStringExtra("key_id");
        cswno = getIntent().getStringExtra("key_csw_no");
        studyTitle = getIntent().getStringExtra("key_title");
    }

    @Override
    public void success(Events<Enum<?>> events, Object data) {
        stopProgressDialog();
        // Only the question submission shows a toast and finishes; any other request type just
        // removes the progress dialog.
        switch ((RequestMethod) events.type) {
            case doStudyQuestion:
                showToast("提交成功");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                if (!TextUtils.isEmpty(cswno) && !TextUtils.isEmpty(cuswareid) && !TextUtils.isEmpty(studyTitle)) {
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fail(Events<Enum<?>> event, Object data) {
        super.fail(event, data);
        // Dismissing the dialog after a failure leaves the typed text in place, so the user can
        // submit again.
        stopProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause, so the statistics library sees this screen as active
        // only between resume and pause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
