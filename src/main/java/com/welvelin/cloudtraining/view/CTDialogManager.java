package com.welvelin.cloudtraining.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.util.CheckUpdateUtil;

/**
 * Update-download progress dialog; createDialog builds a second instance and stores it in the
 * static build field.
 */
public class CTDialogManager extends Dialog {
    private ProgressBar pgb;
    private TextView tvVsCode, tvSpeed, tvSize, tvBsb;
    private Button btnCancel, btnBackyard;
    private Context context;
    public static CTDialogManager build;

    /**
     * Only this constructor keeps the context, and createDialog needs it to inflate the layout.
     */
    public CTDialogManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Leaves context null, so createDialog on an instance made here would fail when inflating.
     */
    public CTDialogManager(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * The views wired here are shared by this instance and the returned dialog, so the setters
     * below work on either.
     */
    public CTDialogManager createDialog(String title, boolean backyardEnable, final CheckUpdateUtil.UpdateDialogCallBack callBack) {
        build = new CTDialogManager(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, null);

        tvVsCode = (TextView) view.findViewById(R.id.tv_progress_version_code);
        tvSpeed = (TextView) view.findViewById(R.id.tv_progress_speed);
        tvSize = (TextView) view.findViewById(R.id.tv_progress_download_size);
        tvBsb = (TextView) view.findViewById(R.id.tv_progress_download_bsb);
        pgb = (ProgressBar) view.findViewById(R.id.progressBar1);
        btnCancel = (Button) view.findViewById(R.id.btn_update_dialog_cancel);
        btnBackyard = (Button) view.findViewById(R.id.btn_update_dialog_backyard);

        tvVsCode.setText(title);
        tvSpeed.setText("当前速度：");

        // Progress starts at 0 of 100, matching the percentage shown by setBsb; setMax can change
        // the scale.
        pgb.setMax(100);
        pgb.setProgress(0);
        btnBackyard.setVisibility(backyardEnable ? View.VISIBLE : View.GONE);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback neither button does anything, not even close the dialog,
                // and the dialog cannot be cancelled otherwise.
                if (callBack != null) {
                    switch (v.getId()) {
                        case R.id.btn_update_dialog_cancel:
                            build.cancel();
                            callBack.updateCancel();
                            break;
                        case R.id.btn_update_dialog_backyard:
                            build.cancel();
                            callBack.updateBackyard();
                            break;
                    }
                }
            }
        };
        btnCancel.setOnClickListener(onClickListener);
        btnBackyard.setOnClickListener(onClickListener);

        // Only the two buttons may dismiss it; back and outside touches are ignored.
        build.setCancelable(false);
        build.setCanceledOnTouchOutside(false);
        build.setContentView(view);
        build.tvVsCode = tvVsCode;
        build.tvSpeed = tvSpeed;
        build.tvSize = tvSize;
        build.tvBsb = tvBsb;
        build.pgb = pgb;
        build.btnCancel = btnCancel;
        build.btnBackyard = btnBackyard;
        return build;
    }

    public void setTitle(String title) {
        tvVsCode.setText(title);
    }

    public void setProgress(int progress) {
        pgb.setProgress(progress);

    }

    public void setMsg(String msg) {
        tvSpeed.setText(msg);
    }

    public void setMax(int max) {
        pgb.setMax(max);
    }

    public void setPgbSize(String size) {
        tvSize.setText(size);
    }

    public int getMax() {
        return pgb.getMax();
    }

    /**
     * Shows, e.g., 45 as "当前完成:45%".
     */
    public void setBsb(int bsb) {
        tvBsb.setText("当前完成:" + bsb + "%");
    }
}
