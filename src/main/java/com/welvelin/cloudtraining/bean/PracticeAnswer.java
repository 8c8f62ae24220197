/*
 * Wraps one @JsonKey list of PracticePaperTopic entries, which is stored and returned by reference
 * and is null until set.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 功能：打印答案的实体<br/>
 *
 */
public class PracticeAnswer {
    @JsonKey
    private List<PracticePaperTopic> list;//题目列表

    public List<PracticePaperTopic> getList() {
        return list;
    }

    public void setList(List<PracticePaperTopic> list) {
        this.list = list;
    }
}
