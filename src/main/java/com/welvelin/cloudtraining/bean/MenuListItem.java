/*
 * Holds one menu row: a name, an int resource id and an int message count.
 */
package com.welvelin.cloudtraining.bean;

/**
 * One entry of a pop-up menu: its text, its icon resource and a count of new messages.
 */
public class MenuListItem {
    private String name;
    /**
     * Starts at 0 when never set.
     */
    private int resId;
    /**
     * Starts at 0 when never set, so a fresh item shows no count.
     */
    private int msgNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
}
