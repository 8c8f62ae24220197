/*
 * Drives the sign-up, payment and order screens end to end and checks both what they show and what
 * rows the server ends up holding. Each scenario runs in order: log in, launch a detail page, wait
 * with idleUntil for its data, tap through, and take the next activity with follow. Results passed
 * between activities are handed back by hand with receiveResult. Each step therefore relies on the
 * previous screen having finished or set its result. The helpers build these chains, and the tests
 * assert on the final screen and on the server's orders list.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.welvelin.cloudtraining.activity.ClassSignUpActivity;
import com.welvelin.cloudtraining.activity.CourseDetailActivity;
import com.welvelin.cloudtraining.activity.ExamDetailActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.InvoiceAddressActivity;
import com.welvelin.cloudtraining.activity.InvoiceContentActivity;
import com.welvelin.cloudtraining.activity.InvoiceTitleActivity;
import com.welvelin.cloudtraining.activity.OrderDetailActivity;
import com.welvelin.cloudtraining.activity.OrderListActivity;
import com.welvelin.cloudtraining.activity.PayActivity;
import com.welvelin.cloudtraining.service.DownLoadManageService;
import com.welvelin.cloudtraining.view.plistview.PListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/** Sign-up forms, payment and the order screens against the stand-in server. */
public class OrderTest extends StandinTest {

    /**
     * Account for the charged-course scenarios. order(ME) returns the first of its orders it
     * finds, so each test should leave only one relevant order for this account.
     */
    private static final String ME = "13800000001";

    /**
     * Scans the server's orders in list order and returns the first row whose accno matches, or
     * null when none does. Callers dereference the result directly, so an absent order shows up as
     * an exception rather than as an assertion message.
     */
    private JSONObject order(String accno) {
        for (Object o : server.list("orders")) {
            // Calling equals on the argument means a row without an accno simply doesn't match
            // instead of throwing.
            if (accno.equals(((JSONObject) o).getString("accno"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** ME on the sign-up form of the charged course c2, opened from its detail page. */
    private ClassSignUpActivity chargedCourseForm() {
        // The download service is started before the course detail launches; the free exam path in
        // freeExamOrder does without it.
        startService(DownLoadManageService.class);
        login(ME, "123456");
        CourseDetailActivity detail = launch(CourseDetailActivity.class, new Intent().putExtra("key_course_id", "c2"));
        // The sign-up button's label is filled only after the course detail loads, so a non-empty
        // label shows the tap will act on loaded data.
        idleUntil("the course detail", () -> ((TextView) detail.findViewById(R.id.btn_course_detail_bm)).length() > 0);
        detail.findViewById(R.id.btn_course_detail_bm).performClick();
        return follow(detail, ClassSignUpActivity.class);
    }

    /**
     * Submits the charged-course form as it stands, with no invoice chosen, which creates the
     * order and moves to payment.
     */
    private PayActivity signUpForChargedCourse() {
        ClassSignUpActivity form = chargedCourseForm();
        form.findViewById(R.id.btn_class_sign_up).performClick();
        return follow(form, PayActivity.class);
    }

    /** A member signs up for the free exam e1 from its detail page; the form ends on the order. */
    private OrderDetailActivity freeExamOrder() {
        // A different account from ME, so freeSignUpEndsOnItsPaidOrder's order lookup can't match
        // an order made by the charged-course path.
        login("13900000003", "abc123");
        ExamDetailActivity detail = launch(ExamDetailActivity.class, new Intent().putExtra("key_id", "e1"));
        idleUntil("the exam", () -> texts(detail).contains("报名参加"));
        detail.findViewById(R.id.btn_exam_detail_apply).performClick();
        ClassSignUpActivity form = follow(detail, ClassSignUpActivity.class);
        // The form marks the exam as free, and submitting it skips payment and goes straight to
        // the order detail.
        assertTrue(texts(form).contains("免费"));
        form.findViewById(R.id.btn_class_sign_up).performClick();
        return follow(form, OrderDetailActivity.class);
    }

    /** Taps a row of the form, lets the screen it opens choose, and hands the choice back. */
    private <T extends Activity> void pick(Activity form, int row, Class<T> type, Consumer<T> choose) {
        // Tap, follow, let choose act, check that the chosen screen closed itself, then replay its
        // result into the form; Robolectric does not deliver activity results between activities
        // on its own.
        form.findViewById(row).performClick();
        T screen = follow(form, type);
        choose.accept(screen);
        // Guards that the choice actually completed before its result is handed back.
        assertTrue(screen.isFinishing());
        // receiveResult matches the pending request by the screen's starting intent and calls the
        // form's onActivityResult with the code and data the screen set.
        shadowOf(form).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Callers must already be logged in; the list opens from the personal centre's order entry.
     */
    private OrderListActivity myOrders() {
        Activity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.llt_pc_order_cus).performClick();
        return follow(pc, OrderListActivity.class);
    }

    @Test
    public void freeSignUpEndsOnItsPaidOrder() {
        OrderDetailActivity order = freeExamOrder();
        // A free order is expected to show as paid with no payment step at all.
        idleUntil("the order", () -> texts(order).contains("已支付"));
        assertTrue(texts(order).contains("铁路安全基础考试"));
        // The order id the form passed to the detail screen must be the id the server stored for
        // that account.
        assertEquals(order.getIntent().getStringExtra("key_order_id"), order("13900000003").getString("orderid"));
    }

    @Test
    public void invoiceChosenOnTheFormGoesWithTheOrder() {
        ClassSignUpActivity form = chargedCourseForm();
        // The invoice box is ticked before the title, content and address rows are filled.
        form.findViewById(R.id.chk_class_sign_up_invoice).performClick();
        // The typed title is confirmed, and the title screen's result carries it back to the form.
        pick(form, R.id.rlt_class_sign_up_title, InvoiceTitleActivity.class, title -> {
            ((EditText) title.findViewById(R.id.edt_invoice_title_new_title)).setText("示范铁路公司");
            title.findViewById(R.id.btn_invoice_title_confirm).performClick();
        });
        pick(form, R.id.rlt_class_sign_up_content, InvoiceContentActivity.class, content -> {
            // Waits for the content options to load before tapping the second child of the content
            // container.
            idleUntil("the contents", () -> texts(content).contains("资料费"));
            ((ViewGroup) content.findViewById(R.id.llt_invoice_content_info)).getChildAt(1).performClick();
        });
        pick(form, R.id.rlt_class_sign_up_address, InvoiceAddressActivity.class, address -> {
            // Chooses the first stored address once the list has loaded; its id is what the server
            // should record.
            idleUntil("my addresses", () -> texts(address).contains("建国门内大街1号"));
            ((ViewGroup) address.findViewById(R.id.llt_invoice_address_old)).getChildAt(0).performClick();
        });
        // The order exists on the server only after submitting and reaching payment.
        form.findViewById(R.id.btn_class_sign_up).performClick();
        follow(form, PayActivity.class);
        JSONObject order = order(ME);
        // The three invoice fields are joined so a single assertion shows all of them on failure:
        // the typed title, the chosen content and the address id.
        assertEquals("示范铁路公司/资料费/addr1", order.getString("invtitle") + "/" + order.getString("invbody") + "/" + order.getString("addid"));
    }

    @Test
    public void unpaidAnswerLeavesTheOrderUnpaid() {
        PayActivity pay = signUpForChargedCourse();
        // The payment screen shows the course price with two decimals.
        assertEquals("98.00", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        // PayTask is not switched to paid here, so confirming the ali pay option comes back as a
        // failure.
        pay.findViewById(R.id.rlt_pay_ali_pay).performClick();
        pay.findViewById(R.id.btn_pay_confirm).performClick();
        // The null check covers the period before any toast exists; the failure text is read from
        // the toast's view.
        idleUntil("the failure", () -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("支付失败"));
        // The server-side status must still be the unpaid order's code.
        assertEquals("ORD045", order(ME).getString("orderstatus"));
        // A failure neither starts another screen nor closes the payment screen.
        assertTrue(shadowOf(pay).getNextStartedActivity() == null && !pay.isFinishing());
    }

    @Test
    public void reportedPaymentWaitsForConfirmation() {
        PayActivity pay = signUpForChargedCourse();
        // The finally block resets PayTask so later tests get failing payments again, even if a
        // wait here times out.
        PayTask.setPaidForTest(true);
        try {
            pay.findViewById(R.id.rlt_pay_ali_pay).performClick();
            pay.findViewById(R.id.btn_pay_confirm).performClick();
            // A reported success moves to the order detail, which shows confirmation as pending
            // rather than paid.
            OrderDetailActivity detail = follow(pay, OrderDetailActivity.class);
            idleUntil("the order", () -> texts(detail).contains("支付确认中"));
        } finally {
            PayTask.setPaidForTest(false);
        }
        // Checked after the reset, since only the server row is read.
        assertEquals("ORD047", order(ME).getString("orderstatus"));
    }

    @Test
    public void cancelledOrderShowsCancelledInTheList() {
        // Creates the unpaid order; the payment screen it returns is left open.
        signUpForChargedCourse();
        OrderListActivity list = myOrders();
        idleUntil("the order", () -> texts(list).contains("接触网检修"));
        // The price and the pay prompt appear as consecutive texts of the unpaid row.
        assertTrue(texts(list).contains("￥98.00\n去支付"));
        long now = SystemClock.uptimeMillis();
        // The row is opened by dispatching a single ACTION_UP at (0,0), with down time and event
        // time both set to now, rather than by performClick.
        list.findViewById(R.id.llt_item_class_order_whole_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        idleUntil("the order", () -> texts(detail).contains("待支付"));
        // The title bar's right button asks for confirmation in a dialog; confirming cancels the
        // order and finishes the detail screen.
        detail.findViewById(R.id.btn_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_sure).performClick();
        idleUntil("the cancel", detail::isFinishing);
        // RESULT_OK is passed explicitly along with whatever data the detail set, so the list
        // reloads and shows the cancelled state.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        idleUntil("the cancelled order", () -> texts(list).contains("已取消"));
        assertEquals("ORD048", order(ME).getString("orderstatus"));
    }

    @Test
    public void examOrdersRefreshedShowEachOrderOnce() {
        // Creates one exam order, which must appear once even after a pull refresh.
        freeExamOrder();
        OrderListActivity list = myOrders();
        // Switches the list to its second type tab, where exam orders are listed.
        list.findViewById(R.id.rg_order_type_two).performClick();
        idleUntil("the exam order", () -> texts(list).contains("铁路安全基础考试"));
        ((PListView) list.findViewById(R.id.plv_class_order)).startRefresh();
        // The refreshing label disappearing marks the reload as done.
        idleUntil("the refresh", () -> !texts(list).contains("正在刷新"));
        // Splitting with limit -1 keeps trailing empty pieces, so n occurrences always give n+1
        // pieces; 2 means the title appears exactly once.
        assertEquals(2, texts(list).split("铁路安全基础考试", -1).length);
    }
}
