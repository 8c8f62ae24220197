/*
 * Wraps a single list of organisation entries, with no paging counters.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * One page of organisations.
 */
public class OrganizationList {
    /**
     * Stays null until set, so check it before iterating.
     */
    @JsonKey
    private List<Organization> list;

    public List<Organization> getList() {
        return list;
    }

    public void setList(List<Organization> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "OrganizationList{" +
                "list=" + list +
                '}';
    }
}
