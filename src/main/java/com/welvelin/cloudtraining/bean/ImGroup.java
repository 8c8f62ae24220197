/*
 * Holds one group record with its id, name, creator, time text and member array, all set through
 * plain accessors.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.Arrays;

/**
 * One IM group as the server lists it; time is date text and members holds account numbers.
 */
public class ImGroup {
    @JsonKey
    private String gid;
    @JsonKey
    private String name;
    @JsonKey
    private String creater;
    /**
     * Kept as text, and nothing here parses it into a date.
     */
    @JsonKey
    private String time;
    /**
     * getMembers returns the very array the setter received, so changing its elements changes this
     * group too.
     */
    @JsonKey
    private String[] members;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String[] getMembers() {
        return members;
    }

    public void setMembers(String[] members) {
        this.members = members;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the member entries, or prints null when the array is unset,
        // instead of printing the array's identity hash.
        return "ImGroup{" +
                "gid='" + gid + '\'' +
                ", name='" + name + '\'' +
                ", creater='" + creater + '\'' +
                ", time='" + time + '\'' +
                ", members=" + Arrays.toString(members) +
                '}';
    }
}
