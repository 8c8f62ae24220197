/*
 * Holds one page of public course entries and a total row count that stays text.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of the public course list.
 */
public class GetAllCusList {
    /**
     * Parse it before comparing it with list size.
     */
    @JsonKey
    private String totalrows;
    /**
     * Stays null until set, because nothing here creates an empty list.
     */
    @JsonKey
    private List<AllCusList> list;

    public String getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(String totalrows) {
        this.totalrows = totalrows;
    }

    public List<AllCusList> getList() {
        return list;
    }

    public void setList(List<AllCusList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GetAllCusList{" +
                "totalrows='" + totalrows + '\'' +
                ", list=" + list +
                '}';
    }
}
