/*
 * Drives practice sessions and the wrong-answer library through their screens, checking the
 * server's exercises and wrongexercises rows. Those rows record each member's right and wrong
 * answers per question. A session starts in one of two ways: choosing a bank on the selection
 * screen and handing its result back to the setup screen, or launching the practice screen with a
 * course id. The library tests read or seed server rows directly, one of them adding enough wrong
 * answers to push the library onto a second page. login, launch, follow, texts and idleUntil are
 * inherited.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.activity.ErrorLibraryActivity;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.PracticeActivity;
import com.welvelin.cloudtraining.activity.SelectQuestionsActivity;
import com.welvelin.cloudtraining.activity.TestExercisesActivity;
import com.welvelin.cloudtraining.view.DialogPracticeResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Practice: choosing a question bank, a session whose answers are kept right or wrong, and the
 * wrong-answer library.
 */
public class PracticeTest extends ExamTestBase {

    /**
     * Account for the practice session tests; the library tests use a second account with its own
     * wrong answers.
     */
    private static final String ME = "13800000001";

    /** Whether the server keeps a row of the kind for the member and question. */
    private boolean kept(String kind, String accno, String qtid) {
        // Re-reads the list on every call, so it can be polled inside idleUntil; the first row
        // matching both member and question gives true.
        for (Object o : server.list(kind)) {
            if (accno.equals(((JSONObject) o).getString("accno")) && qtid.equals(((JSONObject) o).getString("qtid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits for the judgment group, meaning a true/false question is showing, before tapping the
     * answer; tapping earlier would find no button.
     */
    private static void judge(PracticeActivity practice, int button) {
        idleUntil("the judgment", () -> practice.findViewById(R.id.rg_practice_judgment_choice_group) != null);
        practice.findViewById(button).performClick();
    }

    @Test
    public void practiceFromABankKeepsRightAndWrongAnswers() {
        login(ME, "123456");
        Activity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.llt_pc_test_exercises_button).performClick();
        TestExercisesActivity setup = follow(pc, TestExercisesActivity.class);
        setup.findViewById(R.id.llt_select_questions_button).performClick();
        SelectQuestionsActivity select = follow(setup, SelectQuestionsActivity.class);
        ListView tree = select.findViewById(R.id.lv_select_questions_tree);
        // The adapter is set only after the banks load, so it is null-checked before counting the
        // two entries.
        idleUntil("the banks", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        tree.performItemClick(null, 0, 0); // 铁路安全(3)
        // Replaying the selection's result makes the setup screen show the chosen bank's question
        // count.
        shadowOf(setup).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idleUntil("the count", () -> texts(setup).contains("3题"));
        setup.findViewById(R.id.btn_test_exercises_start).performClick();
        PracticeActivity practice = follow(setup, PracticeActivity.class);
        idleUntil("the questions", () -> practice.findViewById(R.id.rg_practice_single_choice_group) != null);
        ((RadioGroup) practice.findViewById(R.id.rg_practice_single_choice_group)).getChildAt(1).performClick(); // B, wrong
        // After the wrong choice B, the screen reveals A as the right answer.
        assertEquals("A", ((TextView) practice.findViewById(R.id.tv_practice_right_answer)).getText().toString());
        // Two taps skip the second question unanswered and reach the third, a true/false one.
        practice.findViewById(R.id.btn_practice_next).performClick();
        practice.findViewById(R.id.btn_practice_next).performClick();
        judge(practice, R.id.rb_practice_judgment_choice_false); // right, and the last one
        // The answers reach the server after the taps, so this polls until the wrong one for bq1
        // and the right one for bq3 are both stored.
        idleUntil("both answers kept", () -> kept("wrongexercises", ME, "bq1") && kept("exercises", ME, "bq3"));
        // Answering the last question brings up the result dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPracticeResult);
    }

    @Test
    public void coursePracticeTakesTheCoursesQuestions() {
        login(ME, "123456");
        // A course id replaces bank selection; the counter then shows the first of the course's
        // three questions.
        PracticeActivity practice = launch(PracticeActivity.class, new Intent().putExtra("courseid", "c1"));
        idleUntil("the course's questions", () -> texts(practice).contains("1/3"));
    }

    /** Past the first page of a hundred, the library shows the questions of the page that came back. */
    @Test
    public void wrongAnswerLibraryStepsOntoItsSecondPage() {
        // Adds 102 true/false questions, each answered wrongly by the second account; with the one
        // wrong answer it already had, the library holds 103.
        for (int i = 1; i <= 102; i++) {
            server.list("bankquestions").add(new JSONObject().fluentPut("qtid", "bx" + i).fluentPut("qbid", "qb1").fluentPut("qttype", "judge")
                    .fluentPut("qtbody", "错题" + i).fluentPut("questionopt", new JSONArray()).fluentPut("answer", new JSONArray().fluentAdd("true")));
            server.list("wrongexercises").add(new JSONObject().fluentPut("eeid", "ex" + i).fluentPut("accno", "13800000002")
                    .fluentPut("qtid", "bx" + i).fluentPut("seanswer", new JSONArray().fluentAdd("false")));
        }
        login("13800000002", "654321");
        Activity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.llt_pc_test_wrong_button).performClick();
        ErrorLibraryActivity library = follow(pc, ErrorLibraryActivity.class);
        idleUntil("the first page", () -> texts(library).contains("1/103"));
        // Exactly 100 next taps move from entry 1 to entry 101, the first entry past the first
        // page.
        for (int i = 0; i < 100; i++) {
            library.findViewById(R.id.btn_exam_check_answer_detail_next).performClick();
        }
        // The second page is checked both by position and by one of the seeded texts it returned.
        idleUntil("the second page", () -> texts(library).contains("101/103") && texts(library).contains("错题100"));
        // The account's original wrong question is absent, so the entries shown come from the page
        // that came back.
        assertFalse(texts(library).contains("夜间作业可以不穿反光背心。"));
    }

    @Test
    public void aRightRetestLeavesTheWrongAnswerLibrary() {
        // This account starts with a single wrong answer, for bq3.
        login("13800000002", "654321");
        Activity pc = launch(HomePcActivity.class, new Intent());
        pc.findViewById(R.id.llt_pc_test_wrong_button).performClick();
        ErrorLibraryActivity library = follow(pc, ErrorLibraryActivity.class);
        idleUntil("the wrong answers", () -> texts(library).contains("夜间作业可以不穿反光背心。"));
        // The title's right control starts a retest over the library's questions.
        library.findViewById(R.id.llt_title_right).performClick();
        TestExercisesActivity retest = follow(library, TestExercisesActivity.class);
        // the sizes are relabelled when the library's count comes back
        idleUntil("the library's count", () -> !retest.findViewById(R.id.rlt_llt_base_progress).isShown());
        // Once relabelled, the setup reports the library's size of one question.
        assertTrue(texts(retest).contains("1题"));
        retest.findViewById(R.id.btn_test_exercises_start).performClick();
        // False is the right answer for bq3, so the server should drop that wrong-answer row.
        judge(follow(retest, PracticeActivity.class), R.id.rb_practice_judgment_choice_false);
        idleUntil("the library emptied", () -> !kept("wrongexercises", "13800000002", "bq3"));
    }
}
