/*
 * Dialog in the BottomDialog style with two text buttons. One copies a fixed account string to the
 * system clipboard and confirms with a toast; the other closes the dialog. The back key and
 * touches outside the dialog also dismiss it.
 */
package com.welvelin.cloudtraining.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelin.cloudtraining.R;

public class BindingWeChatDialog extends Dialog implements View.OnClickListener {
    private Context context;
    public BindingWeChatDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
        setContentView(R.layout.dialog_binding_we_chat);
        initView();
    }

    private void initView() {
        TextView tvCopy = (TextView) findViewById(R.id.tvCopy);
        TextView tvGotIt = (TextView) findViewById(R.id.tvGotIt);
        tvCopy.setOnClickListener(this);
        tvGotIt.setOnClickListener(this);
        setCancelable(true);//可以点击返回消失
        setCanceledOnTouchOutside(true);//可以触摸外部消失

    }

    /**
     * android.content.ClipboardManager needs API 11, so copy and onClick carry this mark; setText
     * replaces whatever clip was there.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void copy() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("sample_account"); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void pate() {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
        String text;
        text = myClipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // Only the two views given this listener in initView reach here; other ids fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.tvCopy:
                copy();
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvGotIt:
                cancel();
                break;
        }
    }
}
