/*
 * Holds one page of meeting summaries and a total row count that stays text.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of meeting summaries.
 */
public class QueryMeetsummary {
    /**
     * Parse it before comparing it with list size.
     */
    @JsonKey
    private String totalrows;
    /**
     * Stays null until set, because nothing here creates an empty list.
     */
    @JsonKey
    private List<Meetsummary> list;

    public String getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(String totalrows) {
        this.totalrows = totalrows;
    }

    public List<Meetsummary> getList() {
        return list;
    }

    public void setList(List<Meetsummary> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "QueryMeetsummary{" +
                "totalrows='" + totalrows + '\'' +
                ", list=" + list +
                '}';
    }
}
