/*
 * Builds a two-button alert whose positive button calls the listener it was given.
 */
package com.welvelin.cloudtraining.socket.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 消息发送失败后询问是否重发；点“重发”回调OnResendListener。
 */
public class DialogResend extends AlertDialog {

    public interface OnResendListener {
        void onResend();
    }

    public DialogResend(Context context, final OnResendListener listener) {
        super(context);
        setMessage("重发该消息？");
        setButton(BUTTON_POSITIVE, "重发", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onResend();
            }
        });
        // A null click listener keeps the default behaviour, so the button just closes the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
