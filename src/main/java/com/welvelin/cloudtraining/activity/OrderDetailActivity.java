/*
 * Shows one order's details, either a course order (type flag 48) or an exam order (any other
 * flag), and lets the user pay for it or cancel it. onCreate reads the order id and flag from the
 * intent and binds the views. Every onResume sends the matching detail request through
 * RequestService. success then stores the returned bean in orderCus or orderExam and calls the
 * matching refresh method, and both refresh methods fill the same set of views. The pay button and
 * the title-bar cancel button appear only while the status is ORD045; a confirmed cancel that
 * succeeds returns RESULT_OK with key_need_refresh and finishes.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.OrderListCus;
import com.welvelin.cloudtraining.bean.OrderListExam;
import com.welvelin.cloudtraining.util.AlertUtil;
import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.frame.controller.Events;
import com.taldarel.util.CommonTool;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvOrderDate, tvOrderNo, tvPayType, tvOrderStatus, tvOrderStatus1, tvDecTitle, tvSumAmt, tvRealAmt;
    private LinearLayout lltClassInfo, lltInv, lltOrderNote;
    private ImageView ivClassIcon;
    private TextView tvClassName, tvClassOrgName, tvClassDecName, tvInvTitle, tvInvBody, tvDelivery;
    private TextView tvOrderNote;//订单备注，为空不显示
    private Button btnPay;//支付按钮

    /**
     * Which bean is used follows mFlagSignType: orderCus is set only by an orderDetail response
     * and orderExam only by an orderExamDetail response, and both stay null until that response
     * arrives.
     */
    private OrderListCus.OrderCus orderCus;
    private OrderListExam.OrderExam orderExam;

    private static final String EXPIRE_OVERDUE = "0";//已过期
    private static final String EXPIRE_NOTE_LIMIT = "-1";

    /**
     * ARGB colours with full alpha; COLOR_PRICE equals COLOR_STATUS_NOT_PAY, and COLOR_PRICE_FREE
     * equals COLOR_STATUS_PAYED.
     */
    private final int COLOR_PRICE = 0xffff9123;//价格颜色
    private final int COLOR_PRICE_FREE = 0xff319a19;//免费金额颜色
    private final int COLOR_STATUS_PAYED = 0xff319a19;//已支付状态
    private final int COLOR_STATUS_NOT_PAY = 0xffff9123;//未支付状态
    private final int COLOR_STATUS_DEFAULT = 0xff666666;//默认状态

    /**
     * Taken from the key_order_id extra and used for the detail request and for the cancel
     * request; when it is empty, no request is sent.
     */
    private String orderId;
    /**
     * Read from key_type_sign with a default of 0, so a missing extra selects the exam branch
     * everywhere and is passed on unchanged to PayActivity.
     */
    private int mFlagSignType = 0;//48为课程订单，其余为考试订单


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The only right-hand title icon is the cancel-order button; it is hidden here and shown
        // only when a refresh method finds status ORD045.
        addViews(R.layout.l_class_order_detail, R.drawable.ic_back, "订单详情"
                , new int[]{R.drawable.btn_order_cancel}, null);
        lltTitleRight.setVisibility(View.GONE);
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("key_order_id");
        mFlagSignType = getIntent().getIntExtra("key_type_sign", 0);

        // Views are bound here because onResume runs after onCreate and its response writes into
        // these fields.
        initViews();
        // With no order id the empty state shows at once; otherwise the whole content stays hidden
        // until a refresh method makes it visible once the data has arrived.
        if (TextUtils.isEmpty(orderId)) {
            loadingNoData();
        } else {
            allviews.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

        // The order is fetched again on every resume, not only on create, so coming back from
        // PayActivity or another screen shows the order's current status.
        loadData();
    }

    /**
     * Binds every view of l_class_order_detail and registers this activity as the click listener
     * for the pay button and the title-bar button; each cast expects the layout id to have that
     * view type.
     */
    private void initViews() {
        tvOrderDate = (TextView) findViewById(R.id.tv_order_detail_date);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_detail_orderno);
        tvPayType = (TextView) findViewById(R.id.tv_order_detail_paytype);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_detail_orderstatus);
        tvOrderStatus1 = (TextView) findViewById(R.id.tv_order_detail_orderstatus_1);
        tvSumAmt = (TextView) findViewById(R.id.tv_order_detail_sumamt);
        tvRealAmt = (TextView) findViewById(R.id.tv_order_detail_real_amt);
        lltClassInfo = (LinearLayout) findViewById(R.id.llt_order_detail_class);
        tvDecTitle = (TextView) findViewById(R.id.tv_order_detail_dec_title);
        ivClassIcon = (ImageView) findViewById(R.id.iv_order_detail_classicon);
        tvClassName = (TextView) findViewById(R.id.tv_order_detail_classname);
        tvClassOrgName = (TextView) findViewById(R.id.tv_order_detail_org_name);
        tvClassDecName = (TextView) findViewById(R.id.tv_order_detail_dec_name);
        lltInv = (LinearLayout) findViewById(R.id.llt_order_detail_inv);
        tvInvTitle = (TextView) findViewById(R.id.tv_order_detail_invtitle);
        tvInvBody = (TextView) findViewById(R.id.tv_order_detail_invbody);
        tvDelivery = (TextView) findViewById(R.id.tv_order_detail_delivery);
        lltOrderNote = (LinearLayout) findViewById(R.id.llt_order_detail_ordernote);
        tvOrderNote = (TextView) findViewById(R.id.tv_order_detail_ordernote);
        btnPay = (Button) findViewById(R.id.btn_order_detail_apply);

        btnPay.setOnClickListener(this);
        setButtonRightOneOnclick(this);//标题栏右侧的取消订单按钮
    }

    /**
     * Starts the progress bar and sends the course or exam detail request; success or fail stops
     * the bar later. With an empty orderId nothing is sent, so the bar is never started without a
     * request.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(orderId)) {
            startProgressBar();
            if (mFlagSignType == 48) {
                RequestService.orderDetail(this, orderId);
            } else {
                RequestService.orderExamDetail(this, orderId);
            }

        }
    }

    /**
     * 课程订单
     */
    private void refreshCusData() {
        // Fills the shared views from orderCus; a null orderCus shows the empty state instead.
        if (orderCus != null) {

            // Content hidden in onCreate becomes visible only here, once data exists.
            allviews.setVisibility(View.VISIBLE);
            // Unpaid orders show the pay and cancel actions and hide the second status label; any
            // other status hides both actions and puts the status name in tvOrderStatus1.
            if ("ORD045".equals(orderCus.getOrderstatus())) {//未支付才显示
                btnPay.setVisibility(View.VISIBLE);
                tvOrderStatus1.setVisibility(View.GONE);
                lltTitleRight.setVisibility(View.VISIBLE);
            } else {
                btnPay.setVisibility(View.GONE);
                tvOrderStatus1.setVisibility(View.VISIBLE);
                tvOrderStatus1.setText(orderCus.getOrderstatusname());
                lltTitleRight.setVisibility(View.GONE);
            }

            tvOrderDate.setText(orderCus.getOrderdate());
            tvOrderNo.setText(orderCus.getOrderno());
            // An empty pay type name is shown as 无.
            tvPayType.setText(TextUtils.isEmpty(orderCus.getPaytypename()) ? "无" : orderCus.getPaytypename());

            //所购
            tvDecTitle.setText("所购课程");

            // Status colour: ORD045 and ORD047 use the not-paid orange, ORD046 uses the paid
            // green, and any other code uses grey; for example ORD046 gives 0xff319a19.
            if ("ORD045".equals(orderCus.getOrderstatus())
                    || "ORD047".equals(orderCus.getOrderstatus())) {
                tvOrderStatus.setTextColor(ColorStateList.valueOf(COLOR_STATUS_NOT_PAY));
            } else if ("ORD046".equals(orderCus.getOrderstatus())) {
                tvOrderStatus.setTextColor(ColorStateList.valueOf(COLOR_STATUS_PAYED));
            } else {
                tvOrderStatus.setTextColor(ColorStateList.valueOf(COLOR_STATUS_DEFAULT));
            }
            tvOrderStatus.setText(orderCus.getOrderstatusname());


            // Tools.is0orNull decides the free case, shown in green. Otherwise the string is
            // parsed as a double and formatted to 2 decimals with 元 appended; for example "88" is
            // parsed to 88.0 and passed to formatMoney(88.0, 2).
            if (Tools.is0orNull(orderCus.getSumamt())) {
                tvSumAmt.setTextColor(ColorStateList.valueOf(COLOR_PRICE_FREE));
                tvSumAmt.setText("免费");
            } else {
                tvSumAmt.setTextColor(ColorStateList.valueOf(COLOR_PRICE));
                tvSumAmt.setText(new StringBuffer().append(CommonTool.formatMoney(Double.parseDouble(orderCus.getSumamt()), 2)).append("元").toString());
            }


            // Only the first line item is displayed. A null or empty list hides the item block.
            OrderListCus.OrderCus.Orderinfod cusTemp = orderCus.getTra_orderinfod() == null || orderCus.getTra_orderinfod().isEmpty() ? null : orderCus.getTra_orderinfod().get(0);
            if (cusTemp == null) {
                lltClassInfo.setVisibility(View.GONE);
            } else {
                lltClassInfo.setVisibility(View.VISIBLE);
                // The image is loaded only for a non-empty URL; otherwise ivClassIcon keeps what
                // it already showed.
                if (!TextUtils.isEmpty(cusTemp.getCuspicinfo())) {
                    CloudTrainingApplication.loadImage(this, ivClassIcon, cusTemp.getCuspicinfo(), R.drawable.img_loading_fail_original);
                }
                tvClassName.setText(cusTemp.getRefname());
                tvClassOrgName.setText(cusTemp.getOrgname());
                // Course orders have no description line, so tvClassDecName is hidden.
                tvClassDecName.setVisibility(View.GONE);
            }

            // The invoice block is hidden when there is no invoice or when both title and body are
            // empty; one non-empty field is enough to show it.
            if (orderCus.getTra_invoice() == null || (TextUtils.isEmpty(orderCus.getTra_invoice().getInvtitle())
                    && TextUtils.isEmpty(orderCus.getTra_invoice().getInvbody()))) {
                lltInv.setVisibility(View.GONE);
            } else {
                lltInv.setVisibility(View.VISIBLE);
                tvInvTitle.setText(orderCus.getTra_invoice().getInvtitle());
                tvInvBody.setText(orderCus.getTra_invoice().getInvbody());

                // The delivery text is set only inside the invoice branch, as contact name, two
                // spaces, mobile number, a line break, then the address.
                if (orderCus.getTra_delivery() == null) {
                    tvDelivery.setText("");
                } else {
                    tvDelivery.setText(orderCus.getTra_delivery().getAddcontname() + "  " + orderCus.getTra_delivery().getMobileno() + "\n" + orderCus.getTra_delivery().getAddress());
                }
            }

            // The note block shows only for a non-empty note.
            if (TextUtils.isEmpty(orderCus.getOrdernote())) {
                lltOrderNote.setVisibility(View.GONE);
            } else {
                lltOrderNote.setVisibility(View.VISIBLE);
                tvOrderNote.setText(orderCus.getOrdernote());
            }

            // An empty paid amount shows "免费". Otherwise realamt must parse as a number.
            if (TextUtils.isEmpty(orderCus.getRealamt())) {
                tvRealAmt.setText("免费");
            } else {
                // Unlike the total, the paid amount is checked only for emptiness, so "0" goes
                // through formatMoney instead of showing 免费, and its text colour is not set here.
                tvRealAmt.setText(new StringBuffer().append(CommonTool.formatMoney(Double.parseDouble(orderCus.getRealamt()), 2)).append("元").toString());
            }
        } else {
            // A null bean leaves the content hidden and shows the empty state.
            loadingNoData();
        }
    }

    /**
     * 考试订单
     */
    private void refreshExamData() {
        // Follows refreshCusData step for step over the exam bean, using the exm_ line item,
        // invoice and delivery fields and the heading 所购考试.
        if (orderExam != null) {

            allviews.setVisibility(View.VISIBLE);
            if ("ORD045".equals(orderExam.getOrderstatus())) {//未支付才显示
                btnPay.setVisibility(View.VISIBLE);
                tvOrderStatus1.setVisibility(View.GONE);
                lltTitleRight.setVisibility(View.VISIBLE);
            } else {
                btnPay.setVisibility(View.GONE);
                tvOrderStatus1.setVisibility(View.VISIBLE);
                tvOrderStatus1.setText(orderExam.getOrderstatusname());
                lltTitleRight.setVisibility(View.GONE);
            }

            tvOrderDate.setText(orderExam.getOrderdate());
            tvOrderNo.setText(orderExam.getOrderno());
            tvPayType.setText(TextUtils.isEmpty(orderExam.getPaytypename()) ? "无" : orderExam.getPaytypename());

            //所购
            tvDecTitle.setText("所购考试");

            // The status codes and colours are the same as for course orders.
            if ("ORD045".equals(orderExam.getOrderstatus())
                    || "ORD047".equals(orderExam.getOrderstatus())) {
                tvOrderStatus.setTextColor(ColorStateList.valueOf(COLOR_STATUS_NOT_PAY));
            } else if ("ORD046".equals(orderExam.getOrderstatus())) {
                tvOrderStatus.setTextColor(ColorStateList.valueOf(COLOR_STATUS_PAYED));
            } else {
                tvOrderStatus.setTextColor(ColorStateList.valueOf(COLOR_STATUS_DEFAULT));
            }
            tvOrderStatus.setText(orderExam.getOrderstatusname());


            // Same free rule and money formatting as the course total.
            if (Tools.is0orNull(orderExam.getSumamt())) {
                tvSumAmt.setTextColor(ColorStateList.valueOf(COLOR_PRICE_FREE));
                tvSumAmt.setText("免费");
            } else {
                tvSumAmt.setTextColor(ColorStateList.valueOf(COLOR_PRICE));
                tvSumAmt.setText(new StringBuffer().append(CommonTool.formatMoney(Double.parseDouble(orderExam.getSumamt()), 2)).append("元").toString());
            }


            // Uses the first exam line item only. A null or empty list hides the block.
            OrderListExam.OrderExam.OrderinfodExam examTemp = orderExam.getExm_orderinfod() == null || orderExam.getExm_orderinfod().isEmpty() ? null : orderExam.getExm_orderinfod().get(0);
            if (examTemp == null) {
                lltClassInfo.setVisibility(View.GONE);
            } else {
                lltClassInfo.setVisibility(View.VISIBLE);
                // The exam picture URL is loaded only when it is non-empty.
                if (!TextUtils.isEmpty(examTemp.getExmpic())) {
                    CloudTrainingApplication.loadImage(this, ivClassIcon, examTemp.getExmpic(), R.drawable.img_loading_fail_original);
                }
                tvClassName.setText(examTemp.getExmname());
                tvClassOrgName.setText(examTemp.getOrgname());
                // Exam orders put the exam type in the description line.
                tvClassDecName.setText(examTemp.getExmtype());
            }

            // The invoice and delivery rules are the same as for course orders.
            if (orderExam.getExm_invoice() == null || (TextUtils.isEmpty(orderExam.getExm_invoice().getInvtitle())
                    && TextUtils.isEmpty(orderExam.getExm_invoice().getInvbody()))) {
                lltInv.setVisibility(View.GONE);
            } else {
                lltInv.setVisibility(View.VISIBLE);
                tvInvTitle.setText(orderExam.getExm_invoice().getInvtitle());
                tvInvBody.setText(orderExam.getExm_invoice().getInvbody());

                if (orderExam.getExm_delivery() == null) {
                    tvDelivery.setText("");
                } else {
                    tvDelivery.setText(orderExam.getExm_delivery().getAddcontname() + "  " + orderExam.getExm_delivery().getMobileno() + "\n" + orderExam.getExm_delivery().getAddress());
                }
            }

            if (TextUtils.isEmpty(orderExam.getOrdernote())) {
                lltOrderNote.setVisibility(View.GONE);
            } else {
                lltOrderNote.setVisibility(View.VISIBLE);
                tvOrderNote.setText(orderExam.getOrdernote());
            }

            // An empty paid amount shows 免费; any other value is parsed and formatted with two
            // decimals.
            if (TextUtils.isEmpty(orderExam.getRealamt())) {
                tvRealAmt.setText("免费");
            } else {
                tvRealAmt.setText(new StringBuffer().append(CommonTool.formatMoney(Double.parseDouble(orderExam.getRealamt()), 2)).append("元").toString());
            }
        } else {
            loadingNoData();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the click by view id: the pay button, the purchased line item, or the title-bar
        // cancel button.
        switch (v.getId()) {
            case R.id.btn_order_detail_apply:
                Intent intent2Pay = new Intent(OrderDetailActivity.this, PayActivity.class);
                // PayActivity gets the order id (orderid for courses, exmorderid for exams), the
                // realamt string as the price, and the first line item's name when one exists.
                if (mFlagSignType == 48) {//课程
                    intent2Pay.putExtra("key_id", orderCus.getOrderid());
                    intent2Pay.putExtra("key_price", orderCus.getRealamt());
                    OrderListCus.OrderCus.Orderinfod orderCusInfo = orderCus.getTra_orderinfod() == null || orderCus.getTra_orderinfod().isEmpty() ? null : orderCus.getTra_orderinfod().get(0);
                    if (orderCusInfo != null) {
                        intent2Pay.putExtra("key_name", orderCusInfo.getRefname());
                    }
                } else {//考试
                    intent2Pay.putExtra("key_id", orderExam.getExmorderid());
                    intent2Pay.putExtra("key_price", orderExam.getRealamt());
                    OrderListExam.OrderExam.OrderinfodExam examInfo = orderExam.getExm_orderinfod() == null || orderExam.getExm_orderinfod().isEmpty() ? null : orderExam.getExm_orderinfod().get(0);
                    if (examInfo != null) {
                        intent2Pay.putExtra("key_name", examInfo.getExmname());
                    }
                }
                intent2Pay.putExtra("key_boolean", true);
                // The flag is forwarded so PayActivity receives the same course or exam choice as
                // this screen.
                intent2Pay.putExtra("key_type_sign", mFlagSignType);
                startActivity(intent2Pay);
                break;
            // Opens the course or exam detail screen for the first line item, but only when its id
            // is non-empty.
            case R.id.llt_order_detail_class_item:
                if (mFlagSignType == 48) {
                    OrderListCus.OrderCus.Orderinfod cusInfo = orderCus.getTra_orderinfod() == null ? null : orderCus.getTra_orderinfod().get(0);
                    if (!TextUtils.isEmpty(cusInfo.getCourseid())) {
                        Intent intent2usDetail = new Intent(OrderDetailActivity.this, CourseDetailActivity.class);
                        intent2usDetail.putExtra("key_course_id", cusInfo.getCourseid());
                        startActivity(intent2usDetail);
                    }
                } else {
                    OrderListExam.OrderExam.OrderinfodExam exam = orderExam.getExm_orderinfod() == null ? null : orderExam.getExm_orderinfod().get(0);
                    if (!TextUtils.isEmpty(exam.getExmid())) {
                        Intent intent2ExamDetail = new Intent(OrderDetailActivity.this, ExamDetailActivity.class);
                        intent2ExamDetail.putExtra("key_id", exam.getExmid());
                        startActivity(intent2ExamDetail);
                    }
                }
                break;
            case R.id.btn_title_right:
                // Cancelling needs confirmation: only confirm starts the progress dialog and sends
                // the course or exam cancel request for orderId, and closing the dialog does
                // nothing.
                AlertUtil.showConfirmAlerDialog(OrderDetailActivity.this, "取消订单？", "确定", "关闭", true, new AlertUtil.CallBackConfirmAlertDialog() {
                            @Override
                            public void confirm() {
                                startProgressDialog(true);
                                if (mFlagSignType == 48) {
                                    RequestService.ordercancel(OrderDetailActivity.this, orderId);
                                } else {
                                    RequestService.ordercancelExam(OrderDetailActivity.this, orderId);
                                }
                            }

                            @Override
                            public void canceled() {
                            }
                        }
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void success(Events<Enum<?>> e, Object o) {
        // Both indicators are stopped on every response, because this one callback handles detail
        // loads (progress bar) and cancels (progress dialog).
        super.stopProgressBar();
        super.stopProgressDialog();
        switch ((RequestMethod) e.type) {
            case orderDetail:
                // The cast follows the request type; refreshCusData shows the empty state if the
                // result is null.
                orderCus = (OrderListCus.OrderCus) o;
                refreshCusData();
                break;
            case orderExamDetail:
                // The exam result is handled the same way through refreshExamData.
                orderExam = (OrderListExam.OrderExam) o;
                refreshExamData();
                break;
            // Both cancel kinds end alike: a toast, then RESULT_OK with key_need_refresh set to
            // true for the caller, then this screen closes.
            case ordercancel:
            case ordercancelexam:
                showToast("订单已取消");
                Intent intentData = new Intent();
                intentData.putExtra("key_need_refresh", true);
                setResult(RESULT_OK, intentData);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(Events<Enum<?>> e, Object o) {
        // The base class handles the failure first, then both indicators are stopped, as in
        // success.
        super.fail(e, o);
        super.stopProgressBar();
        super.stopProgressDialog();
        // A failed course or exam detail load switches to the empty state. Other failures, such
        // as a failed cancel, keep the current view after the base handling.
        switch ((RequestMethod) e.type) {
            case orderDetail:
            case orderExamDetail:
                loadingNoData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the StatService.onResume call so the statistics library sees each visible period
        // of this page.
        StatService.onPause(this);
    }
}
