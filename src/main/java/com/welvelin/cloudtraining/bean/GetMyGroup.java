/*
 * Wraps a single list of group entries, with no paging fields.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * The groups the member belongs to.
 */
public class GetMyGroup {
    /**
     * Stays null until set, so check it before iterating.
     */
    @JsonKey
    private List<GroupDetail> list;

    public List<GroupDetail> getList() {
        return list;
    }

    public void setList(List<GroupDetail> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GetMyGroup{" +
                "list=" + list +
                '}';
    }
}
