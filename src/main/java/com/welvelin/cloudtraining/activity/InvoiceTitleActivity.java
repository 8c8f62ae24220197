/*
 * Lets the user type a new invoice title or pick one used before, returning it under key_name.
 * onCreate builds the views and an adapter over an empty list, fills the text field from the
 * incoming key_name, then requests the user's invoice list. success refills that list and shows
 * the old-title section only when entries exist. Confirm returns the typed text when it is not
 * empty, and tapping an old title returns it trimmed when it is not empty.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.InvoiceList;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: InvoiceTitleActivity
 */
public class InvoiceTitleActivity extends BaseActivity implements BaseActivity.RefreshLoading, AdapterView.OnItemClickListener, View.OnClickListener {

    private EditText edtNewTitle;
    private Button btnConfirm;
    private ListView lvInvoiceOld;
    private TextView tvHint;
    private LinearLayout lltOldTitle;

    private List<String> listOldInvoiceTitle;
    /**
     * Backed by listOldInvoiceTitle, so clearing and refilling that list changes what the ListView
     * shows.
     */
    private ArrayAdapter arrayAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes this as the refresh callback; refreshLoading has no body, so a refresh request
        // does nothing here.
        addViews(R.layout.l_invoice_title, R.drawable.ic_back, "发票抬头", null, this);
        super.onCreate(savedInstanceState);

        initView();
        initData();
        // Must run after initView, because it writes into edtNewTitle.
        getIntentValue();

        startProgressBar();
        RequestService.invoiceList(this, CloudTrainingApplication.getUser(this).getAccno());
    }

    private void getIntentValue(){
        String title = getIntent().getStringExtra("key_name");
        if (!TextUtils.isEmpty(title)) {
            edtNewTitle.setText(title);
        }
    }

    private void initView() {
        edtNewTitle = (EditText) findViewById(R.id.edt_invoice_title_new_title);
        btnConfirm = (Button) findViewById(R.id.btn_invoice_title_confirm);
        lvInvoiceOld = (ListView) findViewById(R.id.lv_invoice_title_old_title);
        lltOldTitle = (LinearLayout) findViewById(R.id.llt_invoice_title_old_title);
        tvHint = (TextView) findViewById(R.id.tv_invoice_title_old_hint);

        btnConfirm.setOnClickListener(this);
        lvInvoiceOld.setOnItemClickListener(this);
    }

    private void initData() {
        listOldInvoiceTitle = new ArrayList<>();
        arrayAdapter = new ArrayAdapter(this, R.layout.item_invoice_list, R.id.tv_invoice_title_item_old_name, listOldInvoiceTitle);
        lvInvoiceOld.setAdapter(arrayAdapter);
    }

    @Override
    public void refreshLoading() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listOldInvoiceTitle != null) {
           // The title is trimmed; a blank or whitespace-only title returns nothing and the screen
           // stays open.
           String s = listOldInvoiceTitle.get(position).trim();
            if (!TextUtils.isEmpty(s)) {
                Intent intent = new Intent();
                intent.putExtra("key_name", s);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void success(Events<Enum<?>> event, Object params) {
        switch ((RequestMethod) event.type) {
            case invoiceList:
                stopProgressBar();
                List<InvoiceList> list = (List<InvoiceList>) params;
                // Cleared before filling so a repeated response does not duplicate titles.
                listOldInvoiceTitle.clear();
                // An empty list hides both the hint and the old-title section, the same as a
                // failed request.
                if (list.size() == 0) {
                    tvHint.setVisibility(View.GONE);
                    lltOldTitle.setVisibility(View.GONE);
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                    lltOldTitle.setVisibility(View.VISIBLE);
                    for (InvoiceList il : list) {
                        listOldInvoiceTitle.add(il.getInvoicetitle());
                    }
                    // Setting a new adapter over the same list makes the ListView redraw with the
                    // refilled titles.
                    arrayAdapter = new ArrayAdapter(this, R.layout.item_invoice_list, R.id.tv_invoice_title_item_old_name, listOldInvoiceTitle);
                    lvInvoiceOld.setAdapter(arrayAdapter);
                }
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> event, Object params) {
        super.fail(event, params);
        switch ((RequestMethod) event.type) {
            case invoiceList:
                stopProgressBar();
                tvHint.setVisibility(View.GONE);
                lltOldTitle.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invoice_title_confirm:

                // Unlike the list path, the typed text is not trimmed, so a title of only spaces
                // passes the empty check and is returned.
                String s = edtNewTitle.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    Intent intent = new Intent();
                    intent.putExtra("key_name", s);
                    setResult(RESULT_OK, intent);
                    finish();
                }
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
