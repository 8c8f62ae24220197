package com.welvelin.cloudtraining.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;

/**
 * Dialog提示通知
 */

public class DialogNotice extends Dialog implements View.OnClickListener {

    private LinearLayout lltDialog;
    private TextView tvNoticeTitle;
    private TextView tvNoticeContent;
    private Button btnCancel;
    private Button btnConfirm;
    private Context context;
    private String titleStr;
    private String contentStr;
    private String cancelStr;
    private String confirmStr;
    private OnNoticeListener listener;
    private boolean dialogBgNoRadius;
    private int contentGravity;
    private boolean onlyConfirmBtn;
    /**
     * Shared single instance; it keeps the Context of the latest caller.
     */
    private static DialogNotice dialogNotice;

    /**
     * 获取DialogNotice实例
     *
     * @param context
     * @return
     */
    public static DialogNotice getDialogNotice(Context context) {
        if (dialogNotice == null || dialogNotice.context != context) {
            dialogNotice = new DialogNotice(context);
        }
        // Each use sets its own texts, gravity and listener; none of an earlier use carries over.
        dialogNotice.titleStr = dialogNotice.contentStr = dialogNotice.cancelStr = dialogNotice.confirmStr = null;
        dialogNotice.contentGravity = 0;
        dialogNotice.listener = null;
        return dialogNotice;
    }

    /**
     * dialog对话框监听器
     */
    public interface OnNoticeListener {
        void onConfirm();//确认

        void onCancel();//取消
    }

    public static abstract class OnNoticeListenerAdapter implements OnNoticeListener {

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Private so instances come only through getDialogNotice; back and outside taps cannot close
     * it.
     */
    private DialogNotice(@NonNull Context context
    ) {
        super(context, R.style.BottomDialog);
        this.context = context;
        setContentView(R.layout.dialog_notice);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        tvNoticeTitle = (TextView) findViewById(R.id.tvNoticeTitle);
        tvNoticeContent = (TextView) findViewById(R.id.tvNoticeContent);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        lltDialog = (LinearLayout) findViewById(R.id.lltDialog);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Dialog背景不显示圆角
     */
    public DialogNotice setDialogNoRadius() {
        // No setter clears this flag, so once set the square background stays for all later uses.
        this.dialogBgNoRadius = true;
        return dialogNotice;
    }

    public DialogNotice setNoticeTitle(String titleStr) {
        this.titleStr = titleStr;
        return dialogNotice;
    }

    public DialogNotice setNoticeListener(OnNoticeListener listener) {
        this.listener = listener;
        return dialogNotice;
    }

    public DialogNotice setNoticeContent(String contentStr) {
        this.contentStr = contentStr;
        return dialogNotice;
    }


    public DialogNotice setCancelText(String cancelStr) {
        this.cancelStr = cancelStr;
        return dialogNotice;
    }

    public DialogNotice setConfirmText(String confirmStr) {
        this.confirmStr = confirmStr;
        return dialogNotice;
    }

    public DialogNotice setGravityContentText(int gravity) {
        this.contentGravity = gravity;
        return dialogNotice;
    }

    /**
     * onlyConfirmBtn is stored but build does not read it; hiding cancel depends on the cancel
     * text being empty.
     */
    public DialogNotice setOnlyConfirmBtn() {
        this.onlyConfirmBtn = true;
        return dialogNotice;
    }

    /**
     * Applies the stored settings and shows the dialog; an empty or null title, content or button
     * text hides that element.
     */
    public DialogNotice build() {
        if (!TextUtils.isEmpty(titleStr)) {
            tvNoticeTitle.setVisibility(View.VISIBLE);
            tvNoticeTitle.setText(titleStr);
        } else {
            tvNoticeTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contentStr)) {
            tvNoticeContent.setVisibility(View.VISIBLE);
            tvNoticeContent.setText(contentStr);
        } else {
            tvNoticeContent.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(cancelStr)) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelStr);
        } else {
            btnCancel.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(confirmStr)) {
            btnConfirm.setVisibility(View.VISIBLE);
            btnConfirm.setText(confirmStr);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }

        // A gravity of 0 falls back to centred.
        tvNoticeContent.setGravity(contentGravity==0?Gravity.CENTER:contentGravity);//默认居中显示

        if (dialogBgNoRadius) {
            lltDialog.setBackgroundColor(Color.WHITE);
            btnCancel.setBackgroundResource(R.drawable.dialog_btn_sel_bg_no_radius);
            btnConfirm.setBackgroundResource(R.drawable.dialog_btn_sel_bg_no_radius);
        }

        show();
        return dialogNotice;
    }


    @Override
    public void onClick(View v) {
        // The listener runs before cancel, so it sees the dialog still open; without a listener
        // the button just closes it.
        switch (v.getId()) {
            case R.id.btnCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                cancel();
                break;
            case R.id.btnConfirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                cancel();
                break;
        }
    }

}
