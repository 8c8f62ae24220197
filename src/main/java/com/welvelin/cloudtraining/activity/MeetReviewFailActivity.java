/*
 * Asks for a reason when a review is rejected and hands it back to the caller. The title bar's
 * right button triggers onClick. A non-empty, trimmed text is returned as "key_string" with
 * RESULT_OK and the screen closes. Empty input only shows a toast. The keyboard opens with the
 * screen and is hidden on submit.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.util.Tools;

public class MeetReviewFailActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This activity is passed as the click listener, which is why onClick handles
        // R.id.llt_title_right.
        super.addViews(R.layout.l_meet_review_fail, R.drawable.ic_back, "不通过", "提交", this, null);
        super.onCreate(savedInstanceState);

        edtReason = (EditText) findViewById(R.id.edt_meet_review_fail_reason);

        // Focus is placed on the reason field before showing the keyboard, so typed text goes
        // there.
        edtReason.requestFocus();
        //show soft keyboard
        Tools.showKeyBoard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_title_right:
                //return reason
                String s = edtReason.getText().toString().trim();
                //& hide keyboard
                if (!TextUtils.isEmpty(s)) {
                    Tools.hideKeyBoard(this);
                    Intent data = new Intent();
                    data.putExtra("key_string", s);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showToast("请输入不通过原因");
                }
                break;
        }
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
}
