/*
 * Checks CheckUserAnswer.check on topics built from a question type, an order flag and comma-split
 * answer lists, covering the single, judge, multiple, fill and selectfill types. Each test asserts
 * the returned topic's isRight and, where it matters, its right-answer text.
 */
package com.welvelin.cloudtraining.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvelin.cloudtraining.bean.PracticePaperTopic;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * How a practice answer is checked: answer is the right one, seanswer the member's.
 */
public class CheckUserAnswerTest {

    /**
     * split(",") turns "A,B" into [A, B]. An empty string would split to [""], not an empty list,
     * so the nothing-chosen case builds its topic by hand. The lists are copied into ArrayLists so
     * they can be changed.
     */
    private static PracticePaperTopic check(String type, String order, String right, String given) {
        PracticePaperTopic topic = new PracticePaperTopic();
        topic.setQttype(type);
        topic.setOrder(order);
        topic.setAnswer(new ArrayList<>(Arrays.asList(right.split(","))));
        topic.setSeanswer(new ArrayList<>(Arrays.asList(given.split(","))));
        return CheckUserAnswer.check(topic);
    }

    @Test
    public void singleIsRightOnlyWithItsAnswer() {
        assertTrue(check("single", "0", "A", "A").isRight());
        PracticePaperTopic wrong = check("single", "0", "A", "B");
        assertFalse(wrong.isRight());
        assertEquals("A", wrong.getRightAnswerText());
        PracticePaperTopic none = new PracticePaperTopic();
        none.setQttype("single");
        none.setAnswer(new ArrayList<>(Arrays.asList("A")));
        none.setSeanswer(new ArrayList<String>());
        assertFalse("nothing chosen", CheckUserAnswer.check(none).isRight());
    }

    @Test
    public void judgmentShowsItsAnswerInWords() {
        // The right-answer text is a word, not the stored value: false shows 错误 and true shows 正确,
        // whether or not the member was right.
        PracticePaperTopic right = check("judge", "0", "false", "false");
        assertTrue(right.isRight());
        assertEquals("错误", right.getRightAnswerText());
        PracticePaperTopic wrong = check("judge", "0", "true", "false");
        assertFalse(wrong.isRight());
        assertEquals("正确", wrong.getRightAnswerText());
    }

    @Test
    public void multipleIgnoresOrderButNotAMissingChoice() {
        PracticePaperTopic right = check("multiple", "0", "A,B", "B,A");
        assertTrue(right.isRight());
        // The right-answer text keeps the stored order, joined with a comma, whatever order the
        // member chose.
        assertEquals("A,B", right.getRightAnswerText());
        // Giving only part of the right choices counts as wrong.
        assertFalse(check("multiple", "0", "A,B", "A").isRight());
    }

    @Test
    public void completionKeepsTheOrderOnlyWhenAsked() {
        // Reversed fill answers fail with order "0" and pass with "1", so "1" accepts blanks in
        // any order; answers in order pass with "0".
        assertFalse(check("fill", "0", "信号旗,对讲机", "对讲机,信号旗").isRight());
        assertTrue(check("fill", "1", "信号旗,对讲机", "对讲机,信号旗").isRight());
        assertTrue(check("fill", "0", "信号旗,对讲机", "信号旗,对讲机").isRight());
        // selectfill with order "1" still fails on reversed answers, so the any-order rule covers
        // fill only.
        assertFalse(check("selectfill", "1", "A,B", "B,A").isRight());
    }
}
