package com.welvelin.cloudtraining.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;

/**
 * Non-cancellable dialog shown when course playback is paused; only the continue button reacts.
 */
public class DialogCourseHangUp extends Dialog implements View.OnClickListener {

    private TextView continueButton;
    private OnContinueButtonClick onContinueButtonClick;

    public DialogCourseHangUp(Context context, String msg) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_course_hang_up);
        // The context must implement OnContinueButtonClick or this cast throws ClassCastException.
        onContinueButtonClick= (OnContinueButtonClick) context;
        setCancelable(false);

        continueButton = (TextView) findViewById(R.id.tv_dialog_course_hang_up_continue);
        continueButton.setOnClickListener(this);

        TextView content = (TextView) findViewById(R.id.tv_dialog_course_hang_up_content);
        content.setText(msg);
    }

    @Override
    public void onClick(View v) {
        onContinueButtonClick.onCBClick();
    }

    public interface OnContinueButtonClick{
        void onCBClick();
    }

}
