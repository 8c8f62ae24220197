/*
 * Holds one notice row in a list: its id, title, author name and creation time text.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * One enterprise notice row of noticelistForMobile.
 */
public class Notice {
    /**
     * Only this list row carries the id; NoticeDetail has the other fields and the body, but no
     * notid.
     */
    @JsonKey
    private String notid;
    @JsonKey
    private String title;
    @JsonKey
    private String createusername;
    /**
     * Kept as the server's text, and nothing here parses it into a date.
     */
    @JsonKey
    private String createtime;

    public String getNotid() {
        return notid;
    }

    public void setNotid(String notid) {
        this.notid = notid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Prints each field in quotes, and an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "notid='" + notid + '\'' +
                ", title='" + title + '\'' +
                ", createusername='" + createusername + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}
