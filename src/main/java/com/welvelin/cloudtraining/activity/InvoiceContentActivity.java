/*
 * Shows invoice content options fetched from the server as business parameters and returns the
 * chosen one under key_name. onCreate reads the current choice and requests the "Z"/"invbody"
 * parameters. success collects the non-blank names, and initContent builds one row per name,
 * pre-checking the row equal to the current choice. Tapping a row, or its checkbox, checks that
 * row, unchecks the others and returns its name. Pressing back looks for a checked row to return.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.bean.BusParam;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: InvoiceContentActivity
 */
public class InvoiceContentActivity extends BaseActivity {

    private LayoutInflater inflater;
    /**
     * Names in server order; each row's tag is its index here, which is also its child index in
     * lltInvoiceInfo.
     */
    private List<String> contents = new ArrayList<>();
    /**
     * The choice passed in; compared with equals, so only an exact match is pre-checked and a null
     * value checks no row.
     */
    private String lastString;
    private LinearLayout lltInvoiceInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.l_invoice_content, R.drawable.ic_back, getResources().getString(R.string.invoice_content), null, null);
        super.onCreate(savedInstanceState);

        lastString = getIntent().getStringExtra("key_name");
        inflater = LayoutInflater.from(this);
        initView();
        // The progress bar is stopped in the getBusParam branch of success or fail.
        startProgressBar();
        RequestService.getBusParam(this, "Z", "invbody");
    }

    private void initView() {
        lltInvoiceInfo = (LinearLayout) findViewById(R.id.llt_invoice_content_info);
    }

    private void initContent() {
        for (int i = 0; i < contents.size(); i++) {
            View v = inflater.inflate(R.layout.item_invoice_content, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_item_invoice_content_name);
            CheckBox chk = (CheckBox) v.findViewById(R.id.chk_item_invoice_content_name);
            View divider = v.findViewById(R.id.v_item_invoice_content);
            if (contents.get(i).equals(lastString))
                chk.setChecked(true);
            else
                chk.setChecked(false);
            tv.setText(contents.get(i));
            v.setTag(i);
            // The row handler checks its own box first. If that box was unchecked, the
            // checked-change listener below fires and sets the same result, and then this handler
            // sets it again. Either way the caller receives this row's name.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((CheckBox) v.findViewById(R.id.chk_item_invoice_content_name)).setChecked(true);
                    int i = (int) v.getTag();
                    refreshCheckBox(i);
                    Intent intent = new Intent();
                    intent.putExtra("key_name", contents.get(i));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            chk.setTag(i);
            // Touches on the checkbox are redirected to its direct parent's click, so a tap on the
            // box goes through the row's handler rather than toggling the box itself.
            chk.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 点击复选框时交给整行处理
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((View) v.getParent()).performClick();
                    }
                    // Returning true consumes every touch event, so the box's state changes only
                    // through setChecked calls.
                    return true;
                }
            });
            // Reacts only to becoming checked. The unchecking done by refreshCheckBox is ignored,
            // so refreshing the other rows cannot trigger another return.
            chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        int i = (int) buttonView.getTag();
                        refreshCheckBox(i);
                        Intent intent = new Intent();
                        intent.putExtra("key_name", contents.get(i));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            lltInvoiceInfo.addView(v);
            // The last row's divider is hidden so the list ends without a trailing line.
            if (i == contents.size() - 1)
                divider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks the child at position and unchecks all others; children without the checkbox id are
     * skipped.
     */
    private void refreshCheckBox(int position) {
        if (lltInvoiceInfo != null) {
            View v;
            CheckBox chk;
            for (int i = 0; i < lltInvoiceInfo.getChildCount(); i++) {
                v = lltInvoiceInfo.getChildAt(i);
                chk = (CheckBox) v.findViewById(R.id.chk_item_invoice_content_name);
                if (chk != null) {
                    if (i == position)
                        chk.setChecked(true);
                    else
                        chk.setChecked(false);
                }
            }
        }
    }

    /**
     * Returns the name of the first checked row found; when no row is checked, no result is set
     * here. finish closes the screen in either case.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (lltInvoiceInfo != null) {
            View v;
            CheckBox chk;
            for (int i = 0; i < lltInvoiceInfo.getChildCount(); i++) {
                v = lltInvoiceInfo.getChildAt(i);
                chk = (CheckBox) v.findViewById(R.id.chk_item_invoice_content_name);
                if (chk != null) {
                    if (chk.isChecked()) {
                        Intent intent = new Intent();
                        intent.putExtra("key_name", contents.get(i));
                        setResult(RESULT_OK, intent);
                        break;
                    }
                }
            }
        }
        finish();
    }

    @Override
    public void success(Events<Enum<?>> event, Object params) {
        switch ((RequestMethod) event.type) {
            case getBusParam:
                stopProgressBar();
                // Blank names are skipped. A row's index therefore follows contents, not the
                // server list; for example, names "A", "", "B" yield two rows, with "B" at index
                // 1.
                List<BusParam> list = (List<BusParam>) params;
                if (list != null && list.size() > 0) {
                    for (BusParam bp : list) {
                        if (!TextUtils.isEmpty(bp.getBusparamname())) {
                            contents.add(bp.getBusparamname());
                        }
                    }
                    initContent();
                } else {
                    // A null or empty list builds no rows and only shows the failure toast.
                    showToast("获取发票内容列表失败");
                }
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> event, Object params) {
        super.fail(event, params);
        switch ((RequestMethod) event.type) {
            case getBusParam:
                stopProgressBar();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause for the statistics SDK's page tracking.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }



}
