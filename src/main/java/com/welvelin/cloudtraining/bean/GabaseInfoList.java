/*
 * Holds one page of activity entries with the current page and the total page count, both kept as
 * text.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of the activity list (ActivityCenterActivity). The paging counters stay strings as the
 * server sends them.
 */
public class GabaseInfoList {
    @JsonKey
    private String page;
    /**
     * Parse it and page as numbers before comparing them, because as strings "10" sorts before "9"
     * and would misjudge the last page.
     */
    @JsonKey
    private String totalpage;
    /**
     * Stays null until set, so check it before iterating.
     */
    @JsonKey
    private List<GabaseInfo> list;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public List<GabaseInfo> getList() {
        return list;
    }

    public void setList(List<GabaseInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GabaseInfoList{" +
                "page='" + page + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", list=" + list +
                '}';
    }
}
