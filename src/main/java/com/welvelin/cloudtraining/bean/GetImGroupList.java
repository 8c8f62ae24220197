/*
 * Holds a group list response as a single list of ImGroup entries, with plain accessors and a
 * toString that prints the whole list.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 群列表返回实体类
 */

public class GetImGroupList {
    @JsonKey
    private List<ImGroup> data;

    @Override
    public String toString() {
        return "GetImGroupList{" +
                "data=" + data +
                '}';
    }

    public List<ImGroup> getData() {
        return data;
    }

    public void setData(List<ImGroup> data) {
        this.data = data;
    }
}
