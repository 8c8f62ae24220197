/*
 * Wraps a single list of teacher entries, with no paging counters.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of an organisation's teachers.
 */
public class MemteacherList {
    /**
     * Stays null until set, so check it before iterating.
     */
    @JsonKey
    private List<Memteacher> list;

    public List<Memteacher> getList() {
        return list;
    }

    public void setList(List<Memteacher> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MemteacherList{" +
                "list=" + list +
                '}';
    }
}
