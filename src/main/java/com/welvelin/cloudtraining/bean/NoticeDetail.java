/*
 * Holds a full notice: the title, author and time shared with Notice, plus an HTML body and an
 * array of attachment strings.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.Arrays;

/**
 * One enterprise notice with its body and attachments.
 */
public class NoticeDetail {
    @JsonKey
    private String title;
    @JsonKey
    private String createusername;
    @JsonKey
    private String createtime;
    /**
     * HTML text.
     */
    @JsonKey
    private String notbody;
    /**
     * The getter returns this stored array itself, not a copy, so changing its elements changes
     * the notice.
     */
    @JsonKey
    private String[] notattach;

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

    public String getNotbody() {
        return notbody;
    }

    public void setNotbody(String notbody) {
        this.notbody = notbody;
    }

    public String[] getNotattach() {
        return notattach;
    }

    public void setNotattach(String[] notattach) {
        this.notattach = notattach;
    }

    @Override
    public String toString() {
        // Includes the whole HTML body, so the text can be long. Arrays.toString lists the
        // attachments, or prints null when none are set.
        return "NoticeDetail{" +
                "title='" + title + '\'' +
                ", createusername='" + createusername + '\'' +
                ", createtime='" + createtime + '\'' +
                ", notbody='" + notbody + '\'' +
                ", notattach=" + Arrays.toString(notattach) +
                '}';
    }
}
