/*
 * Holds one page of wrong-answer entries and the server's total row count.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of the member's wrong-answer library.
 */
public class ErrorLibraryDatas {
    /**
     * Kept as text, so parse it before comparing it with list.size().
     */
    @JsonKey
    private String totalrows;
    /**
     * Stays null until set, because the class never creates an empty list.
     */
    @JsonKey
    private List<ErrorLibraryData> list;

    public String getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(String totalrows) {
        this.totalrows = totalrows;
    }

    public List<ErrorLibraryData> getList() {
        return list;
    }

    public void setList(List<ErrorLibraryData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ErrorLibraryDatas{" +
                "totalrows='" + totalrows + '\'' +
                ", list=" + list +
                '}';
    }
}
