/*
 * Holds one page of notices and, unlike GabaseInfoList, keeps the page counters as Integer rather
 * than text.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of enterprise notices.
 */
public class NoticeList {
    /**
     * Integer, not int, so an unset page stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    @JsonKey
    private Integer page;
    /**
     * May be null, so check it before comparing with page to decide whether more pages remain.
     */
    @JsonKey
    private Integer totalpage;
    @JsonKey
    private List<Notice> list;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public List<Notice> getList() {
        return list;
    }

    public void setList(List<Notice> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "NoticeList{" +
                "page=" + page +
                ", totalpage=" + totalpage +
                ", list=" + list +
                '}';
    }
}
