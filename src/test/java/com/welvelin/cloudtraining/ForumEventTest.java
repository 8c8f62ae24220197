/*
 * Drives the forum and gate-quiz screens end to end under Robolectric and checks both what the
 * screens show and what the test server holds, logging in before each test through the base class.
 * The topic test posts through NewTopicActivity with a picked picture. It then reads the stored
 * topic back from the server and opens it in PostDetailActivity to reply. The gate tests reach
 * PassThroughActivity from the activity centre or straight from ActPass, answer its two questions
 * through submit, and read the result ActPass that follows.
 */
package com.welvelin.cloudtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvelin.cloudtraining.activity.HomePcActivity;
import com.welvelin.cloudtraining.activity.NewTopicActivity;
import com.welvelin.cloudtraining.activity.PassThroughActivity;
import com.welvelin.cloudtraining.activity.PostDetailActivity;
import com.welvelin.cloudtraining.activity.event.ActPass;
import com.welvelin.cloudtraining.activity.event.ActivityCenterActivity;
import com.welvelin.cloudtraining.bean.GetSubjectList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class ForumEventTest extends StandinTest {

    @Before
    public void logIn() {
        // Runs before each test, so every screen below opens for the same account;
        // gateWithAWrongAnswerFails passes that same account again as its accno extra.
        login("13800000001", "123456");
    }

    /** A topic posted with a picture opens with its body, and a reply posted there shows under it, its markup rendered. */
    @Test
    @Config(qualifiers = "h900dp") // room for the picture and the reply
    public void newTopicShowsWithItsReply() throws Exception {
        // The new topic is opened for group gp1 through the key_group_id extra.
        NewTopicActivity post = launch(NewTopicActivity.class, new Intent().putExtra("key_group_id", "gp1"));
        // A 4x4 PNG written to a temp file is the picture handed back as the pick result below, by
        // its file Uri.
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ViewGroup) post.findViewById(R.id.avg_new_topic)).getChildAt(0).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llt_dialog_list_content_layout)).getChildAt(2).performClick();
        // Answers the activity that the dialog's third entry started, with RESULT_OK and the PNG's
        // Uri; getNextStartedActivityForResult only finds it after that click.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        ((EditText) post.findViewById(R.id.edt_new_topic_title)).setText("雨天作业注意事项");
        ((EditText) post.findViewById(R.id.edt_new_topic_content)).setText("请大家补充");
        // The title bar's right button submits the topic.
        post.findViewById(R.id.llt_title_right).performClick();
        // The activity finishing marks the post as done; only then is its result code checked for
        // RESULT_OK.
        idleUntil("the topic to be posted", post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // Takes the topics list's first entry as the posted topic and checks that its topicreplies
        // entry holds exactly one picture in tpdpicbody, the PNG attached above.
        JSONObject topic = server.list("topics").getJSONObject(0);
        assertEquals(1, server.find("topicreplies", "tpid", topic.getString("tpid")).getJSONArray("tpdpicbody").size());
        // The stored JSON is turned into the Subject bean that the detail screen takes under
        // key_object.
        PostDetailActivity detail = launch(PostDetailActivity.class,
                new Intent().putExtra("key_object", topic.toJavaObject(GetSubjectList.Subject.class)));
        // The title followed by a reply count of zero shows the body has loaded before any reply
        // is sent.
        idleUntil("the topic", () -> texts(detail).contains("雨天作业注意事项\n讨论回复（0）"));
        EditText reply = detail.findViewById(R.id.edt_post_reply);
        // The bold tags must not reach the shown text: the check below looks for 注意防滑 with them
        // stripped.
        reply.setText("注意<b>防滑</b>");// a reply body is HTML
        shadowOf(detail).setCurrentFocus(reply);
        detail.findViewById(R.id.btn_reply_post).performClick();
        // Waits for the count to reach one and for the rendered text together, so a reply shown
        // with its raw tags would not pass.
        idleUntil("the reply", () -> texts(detail).contains("讨论回复（1）") && texts(detail).contains("注意防滑"));
    }

    /** From the personal centre's activity centre: the first gate answered right is passed, the next one opens. */
    @Test
    public void gateAnsweredRightPasses() {
        HomePcActivity home = launch(HomePcActivity.class, new Intent());
        home.findViewById(R.id.tvEvent).performClick();
        // follow is given the screen that was clicked and the class it is expected to have
        // started, and returns that activity.
        ActivityCenterActivity centre = follow(home, ActivityCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.yrvActivityCenter);
        // the latest start first: the coming contest, then the running one (row 0 is the pull header)
        idleUntil("the activities", () -> list.findViewHolderForAdapterPosition(2) != null);
        assertTrue(texts(list).contains("铁路安全知识闯关"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // start waits for ActPass's start button and returns the question screen that the button
        // opens.
        PassThroughActivity gate = start(follow(centre, ActPass.class));
        // With option 0 the gate ends 2/2; the next test checks option 1 and sees A shown as the
        // right answer, ending 1/2.
        submit(gate, R.id.rg_practice_single_choice_group, 0).performClick();
        // Judging false is right for the second question in both tests, which makes two right out
        // of two here.
        submit(gate, R.id.rg_practice_judgment_choice_group, R.id.rb_practice_judgment_choice_false).performClick();
        // After the last question a new ActPass shows the outcome, and its start button then reads
        // 下一关, the next gate.
        ActPass result = follow(gate, ActPass.class);
        idleUntil("the result", () -> texts(result).contains("第1关闯关成功，答对2/2\n"));
        assertEquals("下一关", ((Button) result.findViewById(R.id.btnPassStart)).getText().toString());
    }

    /** A wrong answer is shown its right one, and too few right answers fail the gate. */
    @Test
    public void gateWithAWrongAnswerFails() {
        // Opened straight from extras rather than through the activity centre: the logged-in
        // account, gate ga1 and org org1.
        PassThroughActivity gate = start(launch(ActPass.class, new Intent().putExtra("accno", "13800000001")
                .putExtra("gaid", "ga1").putExtra("orgid", "org1")));
        // The commit button is held unclicked after marking, so the right answer A can be read
        // before clicking it again moves on.
        Button next = submit(gate, R.id.rg_practice_single_choice_group, 1);
        assertEquals("A", ((TextView) gate.findViewById(R.id.tv_practice_right_answer)).getText().toString());
        next.performClick();
        submit(gate, R.id.rg_practice_judgment_choice_group, R.id.rb_practice_judgment_choice_false).performClick();
        ActPass result = follow(gate, ActPass.class);
        // One right answer out of two fails the gate, so the button offers 再次挑战, a retry, instead
        // of the next gate.
        idleUntil("the result", () -> texts(result).contains("第1关闯关失败，答对1/2\n"));
        assertEquals("再次挑战", ((Button) result.findViewById(R.id.btnPassStart)).getText().toString());
    }

    /**
     * Waits until ActPass shows its start button, clicks it, and returns the PassThroughActivity
     * started from it.
     */
    private PassThroughActivity start(ActPass pass) {
        View start = pass.findViewById(R.id.btnPassStart);
        idleUntil("the gates", () -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        return follow(pass, PassThroughActivity.class);
    }

    /** Picks the option of the question shown, submits it and returns the button once it is marked. */
    private static Button submit(PassThroughActivity gate, int group, int option) {
        // The group is looked up afresh because each question brings its own group view.
        idleUntil("the question", () -> gate.findViewById(group) != null);
        ((RadioGroup) gate.findViewById(group)).check(option);
        Button commit = gate.findViewById(R.id.btn_pass_through_commit);
        commit.performClick();
        // The commit label leaves 提交答案 once the answer is marked; callers click the same button
        // afterwards to go on.
        idleUntil("the mark", () -> !"提交答案".equals(commit.getText().toString()));
        return commit;
    }
}
