/*
 * Walks a logged-in member through notes, questions, messages, circle reminders, group notices and
 * calendar schedules, checking both the screens and what the test server stored. fromCourseMenu
 * signs up to course c1, then reopens its detail so the member's menu shows, and picks an item
 * from the popup. fromPersonalCentre clicks one entry of the personal centre. Pages that finish
 * are returned to by hand, through receiveResult or comeBack, before the list is checked for the
 * change.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.activity.AnnouncementDetailActivity;
import com.welvelin.cloudtraining.activity.AnnouncementListActivity;
import com.welvelin.cloudtraining.activity.AnnouncementNewActivity;
import com.welvelin.cloudtraining.activity.AnswerQuesListActivity;
import com.welvelin.cloudtraining.activity.AskActivity;
import com.welvelin.cloudtraining.activity.CalendarActivity;
import com.welvelin.cloudtraining.activity.CourseCatalogActivity;
import com.welvelin.cloudtraining.activity.CourseDetailActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.MessageCenterActivity;
import com.welvelin.cloudtraining.activity.MessageListActivity;
import com.welvelin.cloudtraining.activity.NewNoteActivity;
import com.welvelin.cloudtraining.activity.NoteDetailActivity;
import com.welvelin.cloudtraining.activity.NoteListActivity;
import com.welvelin.cloudtraining.activity.RemindDetailActivity;
import com.welvelin.cloudtraining.activity.RemindListActivity;
import com.welvelin.cloudtraining.activity.ScheduleDetailActivity;
import com.welvelin.cloudtraining.activity.ScheduleNewActivity;
import com.welvelin.cloudtraining.service.DownLoadManageService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NoteTest extends StandinTest {

    /**
     * The account that logs in, also passed as key_accno to the notice list.
     */
    private static final String ME = "13800000001";

    @Before
    public void logIn() {
        startService(DownLoadManageService.class);
        login(ME, "123456");
    }

    /** Signs up to course c1 from its detail, then opens item `index` of the detail's menu (0 notes, 1 Q&A). */
    private <T extends Activity> T fromCourseMenu(int index, Class<T> type) {
        // The first detail page is used only to sign up; its button has text once the course has
        // loaded.
        CourseDetailActivity first = launch(CourseDetailActivity.class, new Intent().putExtra("key_course_id", "c1"));
        TextView signUp = first.findViewById(R.id.btn_course_detail_bm);
        idleUntil("the course detail", () -> signUp.length() > 0);
        signUp.performClick();
        // Signing up opens the catalogue, and following it confirms that the sign-up went through.
        follow(first, CourseCatalogActivity.class);
        // A fresh detail page is opened, and its menu becomes visible for the now signed-up member
        // once the detail loads.
        CourseDetailActivity detail = launch(CourseDetailActivity.class, new Intent().putExtra("key_course_id", "c1"));
        View menu = detail.findViewById(R.id.llt_title_right);
        idleUntil("the member's menu", () -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        pick(index);
        return follow(detail, type);
    }

    /** Clicks item `index` of the menu that pops up under the title bar. */
    private static void pick(int index) {
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, index, index);
    }

    private static void confirm() {
        // Presses the confirm button of the newest dialog, the step that carries out a delete
        // picked from a menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_sure).performClick();
    }

    private <T extends Activity> T fromPersonalCentre(int entry, Class<T> type) {
        // The personal centre is launched on its own with an empty intent; entry is the id of the
        // view clicked.
        Activity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(entry).performClick();
        return follow(pc, type);
    }

    @Test
    public void quickNoteShowsInListAndOpensItsDetail() {
        NoteListActivity notes = fromCourseMenu(0, NoteListActivity.class);
        settle();// the list's first page, answered before the note goes
        ((EditText) notes.findViewById(R.id.edt_note_list_content_input)).setText("防护员要站在能看清来车的地方");
        // Submitting the quick input adds a note to this course.
        notes.findViewById(R.id.tv_note_list_submit).performClick();
        ListView list = notes.findViewById(R.id.plv_note_list);
        idleUntil("the note in the list", () -> texts(list).contains("防护员要站在能看清来车的地方"));
        // Position 1 is the first note row, after the list's header.
        list.performItemClick(null, 1, 0);
        NoteDetailActivity detail = follow(notes, NoteDetailActivity.class);
        // A quick note shows as private in its detail, 公开状态：私密.
        idleUntil("the note's detail", () -> texts(detail).contains("公开状态：私密"));
        assertTrue(texts(detail).contains("防护员要站在能看清来车的地方"));
    }

    @Test
    public void newNoteSendsItsTitleTypeAndOpenness() {
        NoteListActivity notes = fromCourseMenu(0, NoteListActivity.class);
        notes.findViewById(R.id.btn_new_note).performClick();
        NewNoteActivity form = follow(notes, NewNoteActivity.class);
        ((EditText) form.findViewById(R.id.edt_new_note_title)).setText("接触网巡视");
        ((EditText) form.findViewById(R.id.edt_new_note_content)).setText("先停电验电，再挂接地线。");
        // Checking the open box makes openstatus true on the server.
        form.findViewById(R.id.chk_new_note_open).performClick();
        form.findViewById(R.id.btn_new_note).performClick();
        // The form finishes once the server has accepted the note.
        idleUntil("the note to be saved", form::isFinishing);
        JSONObject note = server.list("notes").getJSONObject(0);
        assertEquals("接触网巡视", note.getString("notetitle"));
        // A note written in this form is stored with notetype experience_notetype.
        assertEquals("experience_notetype", note.getString("notetype"));
        assertEquals("c1", note.getString("courseid"));
        assertTrue(note.getBooleanValue("openstatus"));
    }

    @Test
    public void questionAskedShowsInQaList() {
        AnswerQuesListActivity qa = fromCourseMenu(1, AnswerQuesListActivity.class);
        // The title's right button opens the ask form.
        qa.findViewById(R.id.llt_title_right).performClick();
        AskActivity ask = follow(qa, AskActivity.class);
        ((EditText) ask.findViewById(R.id.edt_ask_content)).setText("夜间作业要带哪些防护用品？");
        ask.findViewById(R.id.btn_ask_sub).performClick();
        idleUntil("the question to be sent", ask::isFinishing);
        // comeBack brings the Q&A list to the front again so it refreshes and shows the new
        // question.
        comeBack(qa);
        idleUntil("the question in the list", () -> texts(qa).contains("夜间作业要带哪些防护用品？"));
    }

    @Test
    public void enterpriseNoticeReminderOpensTheNotice() {
        MessageCenterActivity centre = fromPersonalCentre(R.id.llt_pc_message, MessageCenterActivity.class);
        idleUntil("the newest notice", () -> texts(centre).contains("新公告：三月安全培训通知"));
        // The enterprise row opens the message list of that kind.
        centre.findViewById(R.id.rlt_msg_enterprise).performClick();
        MessageListActivity list = follow(centre, MessageListActivity.class);
        idleUntil("the notice reminder", () -> texts(list).contains("新公告：三月安全培训通知"));
        ((ListView) list.findViewById(R.id.plv_message_list_listView)).performItemClick(null, 1, 0);
        // The first reminder, at position 1, opens the notice it points to.
        AnnouncementDetailActivity notice = follow(list, AnnouncementDetailActivity.class);
        // The detail has loaded once its publisher line shows.
        idleUntil("the notice", () -> texts(notice).contains("发布者： 李四"));
        assertTrue(texts(notice).contains("三月安全培训通知"));
    }

    @Test
    public void acceptingInvitationReachesServer() {
        MessageCenterActivity centre = fromPersonalCentre(R.id.llt_pc_message, MessageCenterActivity.class);
        settle(); // hiding the centre's progress dialog stops every request still under way, as on a device
        centre.findViewById(R.id.rlt_msg_circle).performClick();
        RemindListActivity reminders = follow(centre, RemindListActivity.class);
        ListView rows = reminders.findViewById(R.id.plv_remind_list);
        // Row 1 is the first reminder. Its view is built from the adapter, so its text can be read
        // even when it is not laid out.
        idleUntil("the invitation", () -> rows.getCount() > 1 && texts(rows.getAdapter().getView(1, null, rows)).contains("李四邀请您加入圈子"));
        rows.performItemClick(null, 1, 0);
        RemindDetailActivity detail = follow(reminders, RemindDetailActivity.class);
        idleUntil("the invitation's detail", () -> texts(detail).contains("李四邀请您加入圈子"));
        // Agreeing sends the audit to the server, and the page then shows the reply text.
        detail.findViewById(R.id.btn_remind_detail_agree).performClick();
        idleUntil("the answer", () -> texts(detail).contains("您已同意~"));
        JSONObject audit = server.list("groupaudits").getJSONObject(0);
        assertEquals("gp1", audit.getString("gpidfirst"));
        // The audit is for circle gp1, with agree stored as the string true.
        assertEquals("true", audit.getString("agree"));
    }

    @Test
    public void announcementMadeShowsAndDeletes() {
        // The list opens as the group notice list of circle gp1, with the member as key_accno.
        AnnouncementListActivity list = launch(AnnouncementListActivity.class, new Intent().putExtra("key_group_id", "gp1")
                .putExtra("key_group_no", "G001").putExtra("key_type", AnnouncementListActivity.KEY_GROUP_NOTICE).putExtra("key_accno", ME));
        list.findViewById(R.id.btn_announcement_new).performClick();
        AnnouncementNewActivity form = follow(list, AnnouncementNewActivity.class);
        ((EditText) form.findViewById(R.id.edt_announcement_new_title)).setText("五月圈子活动");
        ((EditText) form.findViewById(R.id.edt_announcement_new_content)).setText("周六上午接触网实操交流。");
        // The title's right button publishes the notice.
        form.findViewById(R.id.llt_title_right).performClick();
        idleUntil("the notice to be published", form::isFinishing);
        comeBack(list);
        ListView rows = list.findViewById(R.id.plv_announcement_list);
        idleUntil("the notice in the list", () -> texts(rows).contains("五月圈子活动"));
        // The new notice is the first row, at position 1.
        rows.performItemClick(null, 1, 0);
        AnnouncementDetailActivity detail = follow(list, AnnouncementDetailActivity.class);
        View menu = detail.findViewById(R.id.llt_title_right);
        // The wait covers the detail's load, after which the author's menu shows.
        idleUntil("the author's menu", () -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        // Menu item 1 is delete, which the dialog then confirms.
        pick(1);
        confirm();
        idleUntil("the delete", detail::isFinishing);
        // The finished detail's result code and intent are delivered to the list by hand, and the
        // list then reloads without the deleted notice.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idleUntil("the list without it", () -> !texts(list).contains("五月圈子活动"));
    }

    @Test
    public void scheduleMadeShowsOnItsDayAndDeletingRemovesIt() {
        CalendarActivity calendar = fromPersonalCentre(R.id.llt_pc_oc_calendar, CalendarActivity.class);
        // The title button opens a new schedule form. Only the subject is filled, and the other
        // values are left as the form sets them, which places the schedule on today's list below.
        calendar.findViewById(R.id.btn_title_right).performClick();
        ScheduleNewActivity form = follow(calendar, ScheduleNewActivity.class);
        ((EditText) form.findViewById(R.id.edt_schedule_subject)).setText("班组安全例会");
        form.findViewById(R.id.tv_schedule_commit).performClick();
        idleUntil("the schedule to be saved", form::isFinishing);
        // The form's result goes back to the calendar with a null data intent; only the code is
        // passed.
        shadowOf(calendar).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        ListView today = calendar.findViewById(R.id.lst_calendar_schedule);
        idleUntil("the schedule on today", () -> texts(today).contains("班组安全例会"));
        // The first schedule on this day list is at position 0.
        today.performItemClick(null, 0, 0);
        ScheduleDetailActivity detail = follow(calendar, ScheduleDetailActivity.class);
        detail.findViewById(R.id.llt_title_right).performClick();
        // Menu item 1 deletes the schedule once confirmed.
        pick(1);
        confirm();
        idleUntil("the delete", detail::isFinishing);
        shadowOf(calendar).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        idleUntil("today without it", () -> !texts(today).contains("班组安全例会"));
        // The server holds no calendar event after the delete.
        assertTrue(server.list("calendarevents").isEmpty());
    }
}
