/*
 * Lets the user pick a saved postal address for an invoice, or enter a new one, and hands it back
 * to the calling screen as an activity result. onCreate asks the server for the user's saved
 * addresses. The addressList success branch then builds one clickable row per address and
 * pre-checks the row whose id matches the one passed in. Tapping a row returns that address at
 * once. Otherwise the user picks a region through repeated SelectSSQActivity screens, fills in the
 * detail, receiver and phone, and confirms; the addressrepair success branch returns the id the
 * server sends back.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.Address;
import com.welvelin.cloudtraining.util.ValidateUtil;
import com.taldarel.frame.controller.Events;

import java.util.List;

public class InvoiceAddressActivity extends BaseActivity implements View.OnClickListener {

    public final static int OK = 0;
    public final static int GOON = 1;

    private TextView tvSelectSSQ;
    private EditText edtAddress;
    private EditText edtReceiver;
    private EditText edtPhone;
    private Button btnConfirmAddress;

    /**
     * Overwritten by every result of the region chooser, so it holds the code of the last level
     * returned; it is sent as the region code when a new address is submitted.
     */
    private String code = null; // 区域编码
    private String address = null; // 地址
    private String addressDetail = null; // 详细地址
    private String receiver = null; // 收件人
    private String phone = null; // 收件人电话

    /**
     * Id of the address the caller already has, read from "key_id_2"; it is used only to pre-check
     * the matching saved row.
     */
    private String addressIdOld;
    private LinearLayout lltAddressOld;
    private LinearLayout lltBtm;
    private List<Address> listOld;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.l_invoice_address, R.drawable.ic_back, "发票邮寄地址", null, null);
        super.onCreate(savedInstanceState);

        initView();

        addressIdOld = getIntent().getStringExtra("key_id_2");
        inflater = LayoutInflater.from(this);
        // The list arrives later in success under addressList; until then no saved rows exist and
        // refreshCheckBox has nothing to walk.
        RequestService.addressList(this, CloudTrainingApplication.getUser(this).getAccno());
    }

    private void initView() {
        tvSelectSSQ = (TextView) findViewById(R.id.tv_invoice_address_select_ssq);
        edtAddress = (EditText) findViewById(R.id.edt_invoice_address_detail_address);
        edtReceiver = (EditText) findViewById(R.id.edt_invoice_address_receiver);
        edtPhone = (EditText) findViewById(R.id.edt_invoice_address_phone);
        lltAddressOld = (LinearLayout) findViewById(R.id.llt_invoice_address_old);
        lltBtm = (LinearLayout) findViewById(R.id.llt_invoice_address_btm);
        btnConfirmAddress = (Button) findViewById(R.id.btn_invoice_address_confirm);

        tvSelectSSQ.setOnClickListener(this);
        btnConfirmAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_invoice_address_select_ssq:
                // Opens the first chooser level under request code 1; onActivityResult keeps
                // reopening the chooser under the same code while it reports further levels.
                intent = new Intent(InvoiceAddressActivity.this, SelectSSQActivity.class);
                intent.putExtra("key_title", "选择省");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_invoice_address_confirm:
                // The inputs are copied into fields because success builds the returned key_name
                // and key_address from them after the request finishes.
                address = tvSelectSSQ.getText().toString();
                addressDetail = edtAddress.getText().toString();
                receiver = edtReceiver.getText().toString();
                phone = edtPhone.getText().toString();
                // Any empty field shows the completeness toast; a full form whose phone fails
                // ValidateUtil.isMobile shows the phone toast; only a form passing both checks is
                // sent.
                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(receiver) && !TextUtils.isEmpty(phone)) {
                    if (ValidateUtil.isMobile(phone)) {
                        // The progress bar is stopped in the addressrepair branch of both success
                        // and fail.
                        startProgressBar();
                        RequestService.addressrepair(this, "YOUR_AUTH_KEY", CloudTrainingApplication.getUser(this).getAccno(), receiver, phone, "YOUR_AUTH_KEY", code, address, addressDetail);
                    } else showToast("请输入正确的手机号");
                } else
                    showToast("请输入完整的地址信息");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data, as when the chooser closes without setting a result, is ignored and the
        // previous selection stays.
        if (requestCode == 1 && data != null) {
            Intent intent = new Intent(this, SelectSSQActivity.class);
            String name = data.getStringExtra("key_name");
            code = data.getStringExtra("key_id");
            // A key_type_1 of 1 forwards all returned extras to a fresh chooser, so the loop
            // continues until a screen returns 0, whose name is then shown. Any other value,
            // including a missing one (-1), only updates code. Example: a province returns 1 and
            // opens the next level; that screen returns 0, its name is displayed and its code is
            // kept.
            if (1 == data.getIntExtra("key_type_1", -1)) {
                intent.putExtras(data);
                startActivityForResult(intent, 1);
            } else if (data.getIntExtra("key_type_1", -1) == 0) {
                // This text is what confirm later reads as address, so only the final level's name
                // is submitted as the region name.
                tvSelectSSQ.setText(name);
            }
        }
    }

    @Override
    public void success(Events<Enum<?>> event, Object params) {
        switch ((RequestMethod) event.type) {
            case addressrepair:
                stopProgressBar();
                // For addressrepair the server's reply is the new address id.
                String addressId = (String) params;
                Intent intent = new Intent(this, ClassSignUpActivity.class);
                intent.putExtra("key_id", addressId);
                // Receiver and phone are joined with one space, the same format the saved-row path
                // uses, so the caller gets one format from both paths.
                intent.putExtra("key_name", receiver + " " + phone);
                intent.putExtra("key_address", addressDetail);
                // The intent names ClassSignUpActivity but only carries the result through
                // setResult; it is never started.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case addressList:
                listOld = (List<Address>) params;
                // A null or empty list hides the bottom section; otherwise one row is added per
                // address, in list order.
                if (listOld != null && listOld.size() > 0) {
                    lltBtm.setVisibility(View.VISIBLE);
                    for (int i = 0; i < listOld.size(); i++) {
                        View v = inflater.inflate(R.layout.item_invoice_address_old, null);
                        TextView tvReceiver = (TextView) v.findViewById(R.id.tv_item_invoice_address_old_receiver);
                        TextView tvPhone = (TextView) v.findViewById(R.id.tv_item_invoice_address_old_phone);
                        TextView tvAddress = (TextView) v.findViewById(R.id.tv_item_invoice_address_old_address);
                        View divider = v.findViewById(R.id.v_item_invoice_address_old);
                        CheckBox chkAddress = (CheckBox) v.findViewById(R.id.chk_item_invoice_address_old);
                        tvReceiver.setText(listOld.get(i).getAddcontname());
                        tvPhone.setText(listOld.get(i).getMobileno());
                        // Region name and street address are joined without a separator.
                        tvAddress.setText(listOld.get(i).getRegionname() + listOld.get(i).getAddress());
                        // 根据addressIdOld的值设置checkbox的状态
                        if (!TextUtils.isEmpty(addressIdOld) && addressIdOld.equals(listOld.get(i).getAddid()))
                            chkAddress.setChecked(true);
                        // The last row's divider is hidden so the list does not end with a line.
                        if (i == listOld.size() - 1)
                            divider.setVisibility(View.INVISIBLE);
                        // The tag is the index into listOld. refreshCheckBox reuses it as the
                        // child index in lltAddressOld, which matches while these rows are the
                        // only children added there.
                        v.setTag(i);
                        v.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int p = (int) v.getTag();
                                // 刷新其他的checkbox
                                refreshCheckBox(p);
                                Intent intent = new Intent(InvoiceAddressActivity.this, ClassSignUpActivity.class);
                                intent.putExtra("key_id", listOld.get(p).getAddid());
                                intent.putExtra("key_name", listOld.get(p).getAddcontname() + " " + listOld.get(p).getMobileno());
                                // Only the street part goes into key_address, not the region name
                                // shown in the row.
                                intent.putExtra("key_address", listOld.get(p).getAddress());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        lltAddressOld.addView(v);
                    }
                } else {
                    lltBtm.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Checks the child at position and unchecks every other child, leaving at most one row
     * checked; each child must contain the checkbox id.
     */
    private void refreshCheckBox(int position) {
        if (lltAddressOld != null) {
            View v;
            CheckBox chkAddress;
            for (int i = 0; i < lltAddressOld.getChildCount(); i++) {
                v = lltAddressOld.getChildAt(i);
                chkAddress = (CheckBox) v.findViewById(R.id.chk_item_invoice_address_old);
                if (i == position)
                    chkAddress.setChecked(true);
                else
                    chkAddress.setChecked(false);
            }
        }
    }

    @Override
    public void fail(Events<Enum<?>> event, Object params) {
        // super.fail runs first for the shared failure handling, then the request-specific
        // cleanup.
        super.fail(event, params);
        switch ((RequestMethod) event.type) {
            case addressrepair:
                stopProgressBar();
                break;
            case addressList:
                // A failed list request hides the old-address container itself, while an empty
                // result hides lltBtm instead.
                lltAddressOld.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause so the Baidu statistics SDK can track time on
        // this screen.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
