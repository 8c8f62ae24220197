/*
 * Shows a payment screen for one order described by intent extras. On confirm with Alipay checked,
 * it asks the server for payment info using the request that matches signType. The returned string
 * goes to the Alipay SDK's PayTask on a background thread, and the outcome comes back to the main
 * thread through mHandler. On status 9000 or 8000 it reports the order status to the server; both
 * success and failure of that report end in gotoDetail, which either just finishes or opens the
 * order detail page and clears the flow activities. StatService is told about every resume and
 * pause.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.util.pay.PayResult;
import com.taldarel.frame.controller.Events;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The message code mHandler uses to recognise a returned Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void unionPay() {
    }

    private void tecentPay() {
    }

    private TextView    tvPrice;  //后台返回的支付信息(price)
    private Button      btnConfirm; // 确定按钮
    private CheckBox    chkAliPay, chkTecentPay, chkUnionPay; // 支付宝，微信，银联 支付选择
    private RelativeLayout rltAliPay, rltTecentPay, rltUnionPay; // 支付宝，微信，银联 支付选择
    private TextView    tvName;
    private String      className;
    private String      price;
    private String      payScore; // 使用中牌分
    private String      orderId; // 订单id
    /**
     * 48 is also the default when the intent has no key_type_sign; any other value makes confirm
     * and the result handler send no request at all.
     */
    private int         signType = 48;   //订单的种类 (48: 陪跑 32:考试)
    private boolean     isSecondPay = false;  //是否是第二次支付(考试里复习宝典) 是的话不刷新上一层页面

    private void aliPay(final String payInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // pay blocks until the Alipay flow ends, which is why it runs on the thread
                // started below; its result string travels in msg.obj.
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                // Only resultStatus is read from the parsed result to choose a branch.
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    showToast("订单支付成功");
                    // 通知后台订单已经支付完成
                    if(signType == 48){
                        // Both 9000 and 8000 send the same status code to the server; the choice
                        // between orderStatus and orderStatusExam follows signType.
                        RequestService.orderStatus(PayActivity.this, orderId, "ORD047");
                    }else if(signType == 32){
                        RequestService.orderStatusExam(PayActivity.this, orderId, "ORD047");
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 判断resultStatus 为“8000"则代表支付结果待确认，该笔订单是否真实支付成功，需要依赖服务端的异步通知
                    showToast("订单支付中");
                    // 通知后台支付完成
                    if(signType == 48){
                        RequestService.orderStatus(PayActivity.this, orderId, "ORD047");
                    }else if(signType == 32){
                        RequestService.orderStatusExam(PayActivity.this, orderId, "ORD047");
                    }
                } else {
                    // 判断resultStatus 为非"9000""8000"则代表可能支付失败
                    stopProgressBar();
                    stopProgressDialog();
                    showToast("支付失败");
                }
                break;
            }
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; if the order id is empty, finish is requested but onCreate
        // still runs to the end, so the views are still built.
        getIntentValue();
        addViews(R.layout.l_pay_ali, R.drawable.ic_close, "选择支付方式", null, null);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void getIntentValue() {
        // Missing extras fall back to 48, null strings and false.
        signType = getIntent().getIntExtra("key_type_sign", 48);
        orderId = getIntent().getStringExtra("key_id"); // 订单id
        if(TextUtils.isEmpty(orderId)){
            showToast("请重新确认订单信息");
            finish();
        }
        price = getIntent().getStringExtra("key_price"); // 支付金额
        className = getIntent().getStringExtra("key_name");
        isSecondPay = getIntent().getBooleanExtra("key_boolean", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_pay_class_name);
        tvPrice = (TextView) findViewById(R.id.tv_pay_price);
        chkAliPay = (CheckBox) findViewById(R.id.chk_pay_ali_pay);
        btnConfirm = (Button) findViewById(R.id.btn_pay_confirm);
        rltAliPay = (RelativeLayout) findViewById(R.id.rlt_pay_ali_pay);
        tvName.setText(className);
        tvPrice.setText(price);
        btnConfirm.setOnClickListener(this);
        rltAliPay.setOnClickListener(this);

        // The close button clears the flow activities unless this is a second payment, in which
        // case only this screen closes.
        lltTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSecondPay){
                    CloudTrainingApplication.clearActsNeedToFinish(); // 清空流程activity
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same handler as the close button, so both exits behave the same
        // way.
        lltTitleLeft.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the Alipay row has its view looked up here; tapping either other row just unchecks
        // Alipay, after which confirm sends nothing.
        case R.id.rlt_pay_ali_pay:
            chkAliPay.setChecked(true);
            break;
        case R.id.rlt_pay_tecent_pay:
            chkAliPay.setChecked(false);
            break;
        case R.id.rlt_pay_union_pay:
            chkAliPay.setChecked(false);
            break;
        case R.id.btn_pay_confirm:
            // With Alipay unchecked, confirm shows no dialog and sends no request.
            if (chkAliPay.isChecked()) {
                startProgressDialog(false);
                if(signType == 48){
                    RequestService.orderPayCus(this, orderId);// 获取支付信息
                }else if(signType == 32){
                    RequestService.orderPayExam(this, orderId); // 获取支付信息
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void success(Events<Enum<?>> events, Object obj) {
        switch ((RequestMethod) events.type) {
        // The orderPay reply is treated as the payment info string that PayTask expects.
        case orderPay:
            String response = (String) obj;
            aliPay(response); // 支付宝跳转 支付
            break;
        case orderStatus:
            stopProgressDialog();
            gotoDetail(); // 到达订单详情
            break;
        default:
            break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> events, Object obj) {
        super.fail(events, obj);
        switch ((RequestMethod) events.type) {
        case orderPay: // 订单支付失败
            stopProgressBar();
            stopProgressDialog();
            break;
        case orderStatus: // 通知后台说支付成功 失败
            stopProgressBar();
            stopProgressDialog();
            // A failed status report still opens the order detail, the same as a successful one.
            gotoDetail(); // 到达订单详情
            break;
        default:
            break;
        }
    }

    private void gotoDetail() {
        // A second payment just returns to the previous screen without opening the order detail.
        if(isSecondPay){
            finish();
        }else {
            Intent intent = new Intent(PayActivity.this, OrderDetailActivity.class);
            intent.putExtra("key_order_id", orderId); // 订单ID
            intent.putExtra("key_type_sign", signType); // 判断订单类型 （陪跑 或考试）
            startActivity(intent);
            finish();
            // Flow activities are cleared after the detail screen has been started.
            CloudTrainingApplication.clearActsNeedToFinish(); // 清空流程activity
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
