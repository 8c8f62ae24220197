/*
 * Checks the course screens for a logged-in member: listing and filtering courses, signing up, the
 * catalogue's downloads, the member's own courses, and study statistics. Each test starts
 * DownLoadManageService and logs ME in, then opens screens directly or by following clicks, waits
 * until their text appears, and checks orders in the server's records or the broadcasts the
 * application sent. A course detail counts as loaded once its sign-up button has text, and order
 * scans the orders list for one member's order of one course.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;
import com.welvelin.cloudtraining.activity.CertiDetailActivity;
import com.welvelin.cloudtraining.activity.ClassSignUpActivity;
import com.welvelin.cloudtraining.activity.CourseCatalogActivity;
import com.welvelin.cloudtraining.activity.CourseDetailActivity;
import com.welvelin.cloudtraining.activity.CourseIntroActivity;
import com.welvelin.cloudtraining.activity.CourseListActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.HomeScActivity;
import com.welvelin.cloudtraining.activity.MyCourseListActivity;
import com.welvelin.cloudtraining.activity.StuRecordActivity;
import com.welvelin.cloudtraining.activity.StuStatisticsActivity;
import com.welvelin.cloudtraining.activity.TeacherDetailActivity;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.service.DownLoadManageService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CourseTest extends StandinTest {

    private static final String ME = "13800000001";

    @Before
    public void logIn() {
        // the download service the app starts keeps the local files the screens read
        startService(DownLoadManageService.class);
        login(ME, "123456");
    }

    private static CourseDetailActivity loaded(CourseDetailActivity detail) {
        TextView button = detail.findViewById(R.id.btn_course_detail_bm);
        // The sign-up button gets its text only after the detail has been fetched.
        idleUntil("the course detail", () -> button.length() > 0);
        return detail;
    }

    private CourseDetailActivity detail(Activity from) {
        // Follows a detail screen started from another screen; the overload below launches one by
        // course id instead.
        return loaded(follow(from, CourseDetailActivity.class));
    }

    private CourseDetailActivity detail(String courseId) {
        return loaded(launch(CourseDetailActivity.class, new Intent().putExtra("key_course_id", courseId)));
    }

    /** The member's order for the course, if any. */
    private JSONObject order(String accno, String courseId) {
        // Linear scan returning the first order matching both account and course; null when none
        // does.
        for (Object o : server.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (accno.equals(order.getString("accno")) && courseId.equals(order.getString("courseid"))) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void allCoursesListAndFilterByPrice() {
        Activity home = launch(HomeScActivity.class, new Intent());
        home.findViewById(R.id.btn_main_page_class_more).performClick();
        CourseListActivity list = follow(home, CourseListActivity.class);
        // The total shown counts all courses before filtering.
        idleUntil("the courses", () -> texts(list).contains("共有3个课程"));
        list.findViewById(R.id.rg_class_list_type_three).performClick();
        // The filter opens in a popup; its option at index 2 leaves only one course, the paid one.
        ViewGroup prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ssc_type_select);
        prices.getChildAt(2).performClick();
        idleUntil("the paid courses", () -> texts(list).contains("共有1个课程"));
        assertTrue(texts(list).contains("接触网检修"));
        assertFalse(texts(list).contains("铁路安全基础"));
    }

    @Test
    public void freeCourseSignsUpAtOncePaidOneGoesToSignUp() {
        CourseListActivity list = launch(CourseListActivity.class, new Intent().putExtra("key_more_org", 2));
        idleUntil("the courses", () -> texts(list).contains("共有3个课程"));
        ListView rows = list.findViewById(R.id.plst_class_list);
        // Position 1 opens the free course c1, whose sign-up creates an order at once and opens
        // the catalogue; position 2 later opens the paid c2.
        rows.performItemClick(null, 1, 0);
        CourseDetailActivity free = detail(list);
        free.findViewById(R.id.btn_course_detail_bm).performClick();
        follow(free, CourseCatalogActivity.class);
        assertEquals("ORD046", order(ME, "c1").getString("orderstatus"));

        rows.performItemClick(null, 2, 1);
        CourseDetailActivity paid = detail(list);
        paid.findViewById(R.id.btn_course_detail_bm).performClick();
        ClassSignUpActivity signUp = follow(paid, ClassSignUpActivity.class);
        // The paid course hands its price to the sign-up screen and creates no order yet.
        assertEquals("98.00", signUp.getIntent().getStringExtra("key_price"));
        assertNull(order(ME, "c2"));
    }

    @Test
    public void courseNotOpenToAllIsRefusedToOthers() {
        // Logs in again as another member, replacing ME.
        login("13900000003", "abc123");
        detail("c3").findViewById(R.id.btn_course_detail_bm).performClick();
        idleUntil("the refusal", () -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("您没有报名权限"));
        // The refusal leaves the orders list empty.
        assertTrue(server.list("orders").isEmpty());
    }

    @Test
    public void catalogueHandsChosenCoursewaresToDownloads() {
        CourseDetailActivity detail = detail("c1");
        detail.findViewById(R.id.btn_course_detail_bm).performClick();
        CourseCatalogActivity catalog = follow(detail, CourseCatalogActivity.class);
        assertTrue(texts(catalog).contains("第二节 作业防护"));
        ConnectivityManager cm = (ConnectivityManager) catalog.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the catalogue an active, connected Wi-Fi network before the choice is confirmed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Two clicks of the title's right control and a confirm must hand exactly two coursewares
        // to the download service.
        catalog.findViewById(R.id.llt_title_right).performClick();
        catalog.findViewById(R.id.llt_title_right).performClick();
        catalog.findViewById(R.id.l_course_catalog_confim).performClick();
        // Only the first matching broadcast is checked.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.welvelin.cloudtraining.service.action.local_download_add_loadfile".equals(sent.getAction())) {
                assertEquals(2, ((List<?>) sent.getSerializableExtra("list")).size());
                return;
            }
        }
        throw new AssertionError("no files handed to the downloads");
    }

    @Test
    public void myCoursesStartStudySignsUpToCompanyCourse() {
        Activity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.llt_pc_my_cus).performClick();
        MyCourseListActivity mine = follow(pc, MyCourseListActivity.class);
        // Waits for the totals of two of the lists before looking at the fragments.
        idleUntil("the three lists", () -> texts(mine).contains("企业共有3个课程") && texts(mine).contains("指定共有1个课程"));
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // In the fragment whose type argument is "2", row 3's start-study button is clicked.
            if ("2".equals(f.getArguments().getString("type"))) {
                ListView list = f.getView().findViewById(R.id.plst_frag_my_class_list);
                list.getAdapter().getView(3, null, list).findViewById(R.id.btn_study_my_class_start_study).performClick();
            }
        }
        follow(mine, CourseCatalogActivity.class);
        // Starting study signed ME up to c3.
        assertEquals("ORD046", order(ME, "c3").getString("orderstatus"));
    }

    @Test
    public void introShowsTitleAndContent() {
        CourseIntroActivity intro = launch(CourseIntroActivity.class,
                new Intent().putExtra("intro_title_key", "简介标题").putExtra("intro_content_key", "简介内容"));
        // The title and the content are expected as one text, joined by a newline.
        assertTrue(texts(intro).contains("简介标题\n简介内容"));
    }

    @Test
    public void certificateOfCourseOpensItsDetail() {
        CourseDetailActivity detail = detail("c1");
        ListView certs = detail.findViewById(R.id.lst_course_detail_cert);
        certs.performItemClick(null, 0, 0);
        CertiDetailActivity cert = follow(detail, CertiDetailActivity.class);
        idleUntil("the certificate", () -> texts(cert).contains("Railway Safety Certificate"));
    }

    @Test
    public void teacherRowOpensTeacherDetail() {
        CourseDetailActivity detail = detail("c1");
        detail.findViewById(R.id.rlt_course_detail).performClick();
        TeacherDetailActivity teacher = follow(detail, TeacherDetailActivity.class);
        idleUntil("the teacher", () -> texts(teacher).contains("十年铁路安全培训经验"));
    }

    @Test
    public void studiedSecondsShowInStatisticsAndRecords() {
        final Object[] stdid = new Object[1];
        // Records 800 seconds of study directly through RequestService; 800 s is 13 minutes 20
        // seconds, which the statistics show as 13 minutes and the records as 13 min 20 s.
        RequestService.doStudyRec(new OnRequestListener() {
            @Override
            public void success(Events<Enum<?>> events, Object data) {
                stdid[0] = data;
            }

            @Override
            public void fail(Events<Enum<?>> events, Object data) {
            }
        }, ME, null, "c1", "01", "cw1", 800, null, null);// the chapter number as CourseDetail.getCswno() gives it
        // The record's success data must arrive before the statistics are opened.
        idleUntil("the study record", () -> stdid[0] != null);
        Activity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.llt_pc_stu_statistics).performClick();
        StuStatisticsActivity stats = follow(pc, StuStatisticsActivity.class);
        idleUntil("the statistics", () -> texts(stats).contains("铁路安全基础"));
        assertTrue(texts(stats).contains("13分钟"));
        ListView list = stats.findViewById(R.id.plv_stu_statistics);
        // Row 1 opens the course's detail, which must load.
        list.performItemClick(null, 1, 0);
        detail(stats);
        // The title's right control opens the study records.
        stats.findViewById(R.id.llt_title_right).performClick();
        StuRecordActivity records = follow(stats, StuRecordActivity.class);
        idleUntil("the records", () -> texts(records).contains("章节：第一节 安全规章"));
        assertTrue(texts(records).contains("持续时长:13分20秒"));
    }
}
