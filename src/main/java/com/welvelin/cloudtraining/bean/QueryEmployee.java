/*
 * Wraps the list of matching staff entries, with no paging fields.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * Staff found by queryEmployee.
 */
public class QueryEmployee {
    /**
     * Stays null until set, so check it before iterating.
     */
    @JsonKey
    private List<Structure> list;

    public List<Structure> getList() {
        return list;
    }

    public void setList(List<Structure> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "QueryEmployee{" +
                "list=" + list +
                '}';
    }
}
