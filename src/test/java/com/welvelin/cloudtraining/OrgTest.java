/*
 * Exercises the enterprise entries reached from the personal centre: the organisation page and
 * organisation search, attendance sign-in, meeting-summary review, and main-line work boxes. Most
 * tests log in through open, tap one entry, take the started screen with follow, and wait on
 * visible text with idleUntil before acting. For attendance, the location comes from
 * LocationClient's static test hook, which is cleared after every test so it cannot carry into
 * another. Several assertions also read the server's stored rows to confirm that the screens wrote
 * what they displayed.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.welvelin.cloudtraining.activity.AttendanceActivity;
import com.welvelin.cloudtraining.activity.AttendanceRecordActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.MainLineListActivity;
import com.welvelin.cloudtraining.activity.MainLineShowsActivity;
import com.welvelin.cloudtraining.activity.MeetReviewFailActivity;
import com.welvelin.cloudtraining.activity.MeetSummaryActivity;
import com.welvelin.cloudtraining.activity.MeetSummaryDetailActivity;
import com.welvelin.cloudtraining.activity.OrzDetailActivity;
import com.welvelin.cloudtraining.activity.OrzListActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The enterprise entries of the personal centre: the organisation, attendance, meetings, main lines. */
public class OrgTest extends StandinTest {

    /** Logs 张三 (of org1) in and opens the personal centre entry with the id given. */
    private Activity open(int entry) {
        login("13800000001", "123456");
        Activity pc = launch(HomePcActivity.class, new Intent());
        // Returns the personal centre rather than the opened screen, so callers follow it to
        // whatever the entry started.
        pc.findViewById(entry).performClick();
        return pc;
    }

    @After
    public void forgetLocation() {
        // Runs after every test, including those that never set a location.
        LocationClient.setTestLocation(null);
    }

    @Test
    public void myEnterpriseShowsItsCourses() {
        OrzDetailActivity orz = follow(open(R.id.llt_pc_oc_my_enterprise), OrzDetailActivity.class);
        // The course-count text appearing marks the courses tab as loaded before the names are
        // checked.
        idleUntil("the courses tab", () -> texts(orz).contains("共有3个课程"));
        assertTrue(texts(orz).contains("示范铁路培训中心"));
        assertTrue(texts(orz).contains("接触网检修"));
    }

    @Test
    public void organisationGridOpensTheOneTapped() {
        login("13800000001", "123456");
        // Launched directly with a search key, so only matching organisations are listed; exactly
        // one is expected.
        Activity list = launch(OrzListActivity.class, new Intent().putExtra("key_search_key", "铁路"));
        GridView grid = list.findViewById(R.id.gdv_orz_list);
        idleUntil("the organisations", () -> grid.getAdapter().getCount() == 1);
        assertTrue(texts(list).contains("示范铁路培训中心"));
        // performItemClick with a null view at position 0 fires the grid's item-click listener as
        // if the first tile were tapped.
        grid.performItemClick(null, 0, 0);
        OrzDetailActivity orz = follow(list, OrzDetailActivity.class);
        idleUntil("its courses", () -> texts(orz).contains("共有3个课程"));
    }

    @Test
    public void signInShowsOnTheRecord() {
        // Must be set before the attendance screen starts. The recorded address later reads the
        // four place strings run together, and the stored longitude is the second argument.
        LocationClient.setTestLocation(new BDLocation(31.2, 121.4, "上海市", "上海市", "示范路", "2号"));
        AttendanceActivity att = follow(open(R.id.llt_pc_oc_attendance), AttendanceActivity.class);
        // The start-work button becomes clickable once today's signs have loaded.
        idleUntil("today's signs", () -> att.findViewById(R.id.btn_attendance_start_work_time).isClickable());
        settle();
        att.findViewById(R.id.btn_attendance_start_work_time).performClick();
        // A successful sign-in shows the recorded address and enables the off-work button.
        idleUntil("the sign-in", () -> texts(att).contains("移动端:上海市上海市示范路2号")
                && att.findViewById(R.id.btn_attendance_out_off_work).isClickable());
        // The title's right control opens a popup whose content view is a ListView; its first item
        // opens the attendance record.
        att.findViewById(R.id.llt_title_right).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        AttendanceRecordActivity record = follow(att, AttendanceRecordActivity.class);
        idleUntil("the record", () -> texts(record).contains("移动端:上海市上海市示范路2号"));
        // The longitude sent with the sign is the one the test location supplied.
        assertEquals("121.4", server.list("attendsigns").getJSONObject(0).getString("lng"));
    }

    @Test
    public void rejectingWithReasonChangesTheStatus() {
        MeetSummaryActivity list = follow(open(R.id.llt_pc_oc_meet_summary), MeetSummaryActivity.class);
        ListView meetings = list.findViewById(R.id.plv_meet_summary_tab1);
        idleUntil("the meetings in review", () -> texts(list).contains("三月安全例会纪要"));
        // The meeting at adapter position 1 is opened, and its detail must then show the in-review
        // status.
        meetings.performItemClick(null, 1, 0);
        MeetSummaryDetailActivity detail = follow(list, MeetSummaryDetailActivity.class);
        // The reject control is acted on only once it is shown, which happens after the meeting
        // loads in its review state.
        idleUntil("the meeting", () -> texts(detail).contains("评审中")
                && detail.findViewById(R.id.tv_meet_summary_detail_rev_false).isShown());
        detail.findViewById(R.id.tv_meet_summary_detail_rev_false).performClick();
        MeetReviewFailActivity fail = follow(detail, MeetReviewFailActivity.class);
        ((EditText) fail.findViewById(R.id.edt_meet_review_fail_reason)).setText("检修分工未写明");
        // The title's right control submits the typed reason, and the fail screen sets a result
        // for the detail.
        fail.findViewById(R.id.llt_title_right).performClick();
        // Replaying that result makes the detail reload and show the rejection awaiting a new
        // round.
        shadowOf(detail).receiveResult(fail.getIntent(), shadowOf(fail).getResultCode(), shadowOf(fail).getResultIntent());
        idleUntil("the rejection", () -> texts(detail).contains("评审不通过，等待新一轮"));
        assertFalse(texts(detail).contains("评审中"));
        // The server's first review record for mt1 must hold the rejected status and the typed
        // note.
        JSONObject review = server.find("meetings", "meeid", "mt1").getJSONArray("meetreview").getJSONObject(0);
        assertEquals("9", review.getString("revstatus"));
        assertEquals("检修分工未写明", review.getString("revnote"));
    }

    @Test
    public void mainLineShowsMyWorkBoxesAndTheirContents() {
        MainLineListActivity lines = follow(open(R.id.llt_pc_oc_main_line), MainLineListActivity.class);
        idleUntil("the main lines", () -> texts(lines).contains("接触网专项整治"));
        ((ListView) lines.findViewById(R.id.plv_main_line_list)).performItemClick(null, 1, 0);
        MainLineShowsActivity shows = follow(lines, MainLineShowsActivity.class);
        // Only the member's own work boxes are listed, so the first stage appears and the second
        // does not.
        idleUntil("the work boxes", () -> texts(shows).contains("第一阶段：培训"));
        assertFalse(texts(shows).contains("第二阶段：验收"));
        // findViewById returns the first matching icon, so this expands the first box, whose
        // contents then load.
        shows.findViewById(R.id.iv_item_main_line_shows_status).performClick();
        idleUntil("the box's contents", () -> texts(shows).contains("培训考核") && texts(shows).contains("铁路安全基础"));
    }
}
