/*
 * Covers the exam flows against the server's data: listing and filtering exams, the tabs of the
 * personal exam list, the exam detail with its sign-up checks, answering a paper up to its marked
 * result, reviewing past scores, and a formal exam that needs a photo. Each test logs in as a
 * particular account, and that account's data decides what the detail page offers: ME gets the
 * start button on e1, while 13900000003 gets the sign-up button. Screens are reached by clicking
 * and then following the activity that was started, and waits poll the visible text until the
 * asynchronous loads show it. Confirm dialogs are handled by ExamTestBase.confirm.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.activity.ClassSignUpActivity;
import com.welvelin.cloudtraining.activity.ExamActivity;
import com.welvelin.cloudtraining.activity.ExamApplyCheckFailActivity;
import com.welvelin.cloudtraining.activity.ExamCheckAnswerActivity;
import com.welvelin.cloudtraining.activity.ExamDetailActivity;
import com.welvelin.cloudtraining.activity.ExamHistoryAnswerActivity;
import com.welvelin.cloudtraining.activity.ExamListActivity;
import com.welvelin.cloudtraining.activity.ExamResultActivity;
import com.welvelin.cloudtraining.activity.ExamSignUpNameListActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.HomeScActivity;
import com.welvelin.cloudtraining.activity.MyExamListActivity;
import com.welvelin.cloudtraining.activity.SpaceImageDetailActivity;
import com.welvelin.cloudtraining.service.DownLoadManageService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Exams: the lists, the detail and its checks, taking an exam to its marked result, and the review.
 */
public class ExamTest extends ExamTestBase {

    /**
     * The account whose sign-ups, appointments and scores the assertions below expect.
     */
    private static final String ME = "13800000001";

    /**
     * Opens the detail for exmid and waits for the given text. Because that text is usually the
     * button label, the wait also checks which action this account is offered.
     */
    private ExamDetailActivity detail(String exmid, String shown) {
        ExamDetailActivity detail = launch(ExamDetailActivity.class, new Intent().putExtra("key_id", exmid));
        idleUntil(shown, () -> texts(detail).contains(shown));
        return detail;
    }

    @Test
    public void examListFiltersByType() {
        startService(DownLoadManageService.class); // keeps the local files the study page reads
        login(ME, "123456");
        Activity home = launch(HomeScActivity.class, new Intent());
        // The home page's "more" button for exams leads to the full exam list.
        home.findViewById(R.id.btn_main_page_exam_more).performClick();
        ExamListActivity list = follow(home, ExamListActivity.class);
        idleUntil("the exams", () -> texts(list).contains("接触网检修认证"));
        assertTrue(texts(list).contains("铁路安全基础考试"));
        // This exam is already missing from the unfiltered list.
        assertFalse(texts(list).contains("旧版规章考试"));
        list.findViewById(R.id.rg_exam_list_type_one).performClick();
        // The type picker opens as a popup, and the latest popup the app has shown is the one just
        // opened.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) types.getContentView().findViewById(R.id.ssc_type_select)).getChildAt(2).performClick(); // 模拟
        // Choosing the third type makes one exam disappear while another stays, which shows the
        // list is loaded again by type.
        idleUntil("the simulation exams only", () -> !texts(list).contains("接触网检修认证"));
        assertTrue(texts(list).contains("铁路安全基础考试"));
    }

    @Test
    public void myExamsAreSignedUpAppointedAndExpired() {
        login(ME, "123456");
        Activity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.llt_pc_my_exam).performClick();
        MyExamListActivity mine = follow(pc, MyExamListActivity.class);
        // All three tabs load their counts separately, so the wait needs every count before
        // anything is asserted.
        idleUntil("the three tabs", () -> texts(mine).contains("已失效共有1个考试")
                && texts(mine).contains("已报名共有2个考试") && texts(mine).contains("指定共有1个考试"));
        assertTrue(texts(mine).contains("旧版规章考试"));
    }

    @Test
    public void examDetailShowsWhoSignedUp() {
        login(ME, "123456");
        // For ME, e1 offers the start button and shows its simulation type.
        ExamDetailActivity detail = detail("e1", "开始考试");
        assertTrue(texts(detail).contains("模拟考试"));
        detail.findViewById(R.id.tv_exam_detail_check_name_lst).performClick();
        ExamSignUpNameListActivity names = follow(detail, ExamSignUpNameListActivity.class);
        idleUntil("the names", () -> texts(names).contains("李四"));
        assertTrue(texts(names).contains("张三"));
    }

    @Test
    public void unmetConditionsAreListed() {
        login(ME, "123456");
        // e2 offers ME the sign-up button, but the apply check fails and the unmet conditions are
        // listed.
        ExamDetailActivity detail = detail("e2", "报名参加");
        detail.findViewById(R.id.btn_exam_detail_apply).performClick();
        ExamApplyCheckFailActivity fail = follow(detail, ExamApplyCheckFailActivity.class);
        assertTrue(texts(fail).contains("接触网检修"));
        assertTrue(texts(fail).contains("请先报名"));
    }

    @Test
    public void whoMeetsTheConditionsIsSentToSignUp() {
        // An account that meets e1's conditions is sent straight to the sign-up form.
        login("13900000003", "abc123");
        ExamDetailActivity detail = detail("e1", "报名参加");
        detail.findViewById(R.id.btn_exam_detail_apply).performClick();
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda, because lambda locals must
        // be effectively final. getNextStartedActivity also removes the intent from the shadow's
        // queue.
        idleUntil("the sign-up form", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(ClassSignUpActivity.class.getName(), next[0].getComponent().getClassName());
        // The sign-up form is told its kind through key_type_sign, and the test pins that value at
        // 32.
        assertEquals(32, next[0].getIntExtra("key_type_sign", 0));
    }

    @Test
    public void takingAnExamEndsOnItsMarkedResult() {
        login(ME, "123456");
        ExamDetailActivity detail = detail("e1", "开始考试");
        detail.findViewById(R.id.btn_exam_detail_apply).performClick();
        // Starting the exam asks for confirmation before ExamActivity opens.
        confirm();
        ExamActivity exam = follow(detail, ExamActivity.class);
        idleUntil("the paper", () -> exam.findViewById(R.id.rg_exam_single_choice_group) != null);
        ((RadioGroup) exam.findViewById(R.id.rg_exam_single_choice_group)).check(0); // A, right
        ViewGroup multiple = exam.findViewById(R.id.llt_exam_multiple_choice);
        multiple.getChildAt(0).performClick(); // A and C: wrong
        multiple.getChildAt(2).performClick();
        // Two presses of next move past the first answers to the judgment question awaited below.
        exam.findViewById(R.id.btn_exam_next).performClick();
        exam.findViewById(R.id.btn_exam_next).performClick();
        idleUntil("the judgment", () -> exam.findViewById(R.id.rg_exam_judgment_choice_group) != null);
        ((RadioGroup) exam.findViewById(R.id.rg_exam_judgment_choice_group)).check(R.id.rb_exam_judgment_choice_false);
        // The title bar's right button hands the paper in, again behind a confirm dialog.
        exam.findViewById(R.id.llt_title_right).performClick();
        confirm();
        ExamResultActivity result = follow(exam, ExamResultActivity.class);
        // The score and the pass label follow from the answers given above, one of which was
        // wrong.
        assertTrue(texts(result).contains("70分"));
        assertEquals("及格", ((TextView) result.findViewById(R.id.tv_exam_result_pass)).getText().toString());
        result.findViewById(R.id.btn_exam_result_check_answer).performClick();
        ExamCheckAnswerActivity review = follow(result, ExamCheckAnswerActivity.class);
        // The marked paper opens at question 1 of 3.
        idleUntil("the marked paper", () -> texts(review).contains("1/3"));
    }

    @Test
    public void pastScoresOpenTheMarkedPaperAndItsPicture() {
        // This account already has a score of 70 on e1, which the detail shows as its best.
        login("13800000002", "654321");
        ExamDetailActivity detail = detail("e1", "最高分数：70分");
        detail.findViewById(R.id.btn_exam_detail_check_score).performClick();
        ExamHistoryAnswerActivity history = follow(detail, ExamHistoryAnswerActivity.class);
        idleUntil("the scores", () -> texts(history).contains("70分"));
        ListView rows = history.findViewById(R.id.lv_exam_history_answer_content);
        // The first score row opens that attempt's marked paper.
        rows.performItemClick(null, 0, 0);
        ExamCheckAnswerActivity review = follow(history, ExamCheckAnswerActivity.class);
        idleUntil("the marked paper", () -> texts(review).contains("1/3"));
        assertTrue(texts(review).contains("列车接近时，作业人员应在何时下道避车？"));
        GridView pictures = review.findViewById(R.id.gv_exam_check_answer_img);
        idleUntil("the question's picture", () -> pictures.getChildCount() > 0);
        // The grid's first child is both the clicked view and position 0.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        ImageView picture = follow(review, SpaceImageDetailActivity.class).findViewById(R.id.miv_space_image_detail);
        // the stand-in's file in place of the grey placeholder (a shape, shown too when loading fails)
        idleUntil("the full picture", () -> picture.getDrawable() != null && !(picture.getDrawable() instanceof GradientDrawable));
    }

    @Test
    public void anExamNeedingAPhotoSendsItAndAFormalScoreWaits() {
        login(ME, "123456");
        // The formal exam is launched directly, with the id, name and type the paper screen reads
        // from its intent.
        ExamActivity exam = launch(ExamActivity.class, new Intent().putExtra("key_id", "e3")
                .putExtra("key_name", "岗位安全规程年度考试").putExtra("key_type", "formal"));
        Intent[] camera = new Intent[1];
        // Other activities may be started before the camera, so the poll keeps taking intents from
        // the queue until one with ACTION_IMAGE_CAPTURE appears. Any earlier ones are dropped.
        idleUntil("the camera", () -> {
            ShadowActivity.IntentForResult started = shadowOf(exam).getNextStartedActivityForResult();
            if (started != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                camera[0] = started.intent;
            }
            return camera[0] != null;
        });
        // A camera thumbnail result carries its bitmap under the "data" extra, so an 8x8 bitmap is
        // enough here.
        shadowOf(exam).receiveResult(camera[0], Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The photo must be stored on the server's e3 paper before any answers are given.
        idleUntil("the photo kept", () -> {
            JSONObject paper = server.find("exampapers", "exmid", "e3");
            return paper != null && paper.getString("pic") != null;
        });
        // Each blank is an inflated child holding its own text field, and they are filled in
        // order.
        ViewGroup blanks = exam.findViewById(R.id.llt_exam_multiple_choice);
        ((EditText) blanks.getChildAt(0).findViewById(R.id.et_completion_choice_text)).setText("信号旗");
        ((EditText) blanks.getChildAt(1).findViewById(R.id.et_completion_choice_text)).setText("对讲机");
        exam.findViewById(R.id.llt_title_right).performClick();
        confirm();
        ExamResultActivity result = follow(exam, ExamResultActivity.class);
        // A formal exam shows its notice on the result page instead of a final score.
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_exam_result_formal).getVisibility());
        assertEquals(100, server.find("exampapers", "exmid", "e3").getIntValue("asnscore")); // blanks in any order
    }
}
