/*
 * Holds one search keyword that is read and set through its accessors.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

/**
 * One hot search word. Serializable because the lists are kept through Tools.saveObject.
 */
public class GetHotWords implements Serializable {
    @JsonKey
    private String searchkey;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    /**
     * A missing keyword prints as searchkey='null', because concatenation turns null into that
     * text.
     */
    @Override
    public String toString() {
        return "GetHotWords{" +
                "searchkey='" + searchkey + '\'' +
                '}';
    }
}
