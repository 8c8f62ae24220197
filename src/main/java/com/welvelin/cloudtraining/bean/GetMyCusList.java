/*
 * Holds one page of the member's course entries and a total row count that stays text.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of the member's own courses.
 */
public class GetMyCusList {
    /**
     * Parse it before comparing it with list size.
     */
    @JsonKey
    private String totalrows;
    /**
     * Stays null until set, because nothing here creates an empty list.
     */
    @JsonKey
    private List<MyCusList> list;

    public String getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(String totalrows) {
        this.totalrows = totalrows;
    }

    public List<MyCusList> getList() {
        return list;
    }

    public void setList(List<MyCusList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GetMyCusList{" +
                "totalrows='" + totalrows + '\'' +
                ", list=" + list +
                '}';
    }
}
