/*
 * Holds a flat set of String fields (type, status, title, body, attachment, id, sort order and an
 * industry number) instead of the data and errorMsg pair the neighbouring BaseEntity2 subtypes
 * use. All fields but gpid carry the JsonKey marker, and each is exposed through a plain getter
 * and setter with no checks, so any value, including null, is stored as given.
 */
package com.welvelin.cloudtraining.bean.api;

import com.taldarel.annotation.JsonKey;
import com.taldarel.frame.controller.BaseEntity2;

public class ApiDoNotice extends BaseEntity2 {

    @JsonKey
    private String noticetype;
    @JsonKey
    private String ntstatus;
    /**
     * Unlike every other field here, gpid has no JsonKey marker; it is still reachable through
     * getGpid and setGpid and is printed by toString.
     */
    private String gpid;
    @JsonKey
    private String nttitle;
    @JsonKey
    private String ntbody;
    @JsonKey
    private String ntattach;

    @JsonKey
    private String noticeid;

    @JsonKey
    private String sortby;
    @JsonKey
    private String industryno;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getIndustryno() {
        return industryno;
    }

    public void setIndustryno(String industryno) {
        this.industryno = industryno;
    }

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public String getNttitle() {
        return nttitle;
    }

    public void setNttitle(String nttitle) {
        this.nttitle = nttitle;
    }

    public String getNtbody() {
        return ntbody;
    }

    public void setNtbody(String ntbody) {
        this.ntbody = ntbody;
    }

    public String getNtattach() {
        return ntattach;
    }

    public void setNtattach(String ntattach) {
        this.ntattach = ntattach;
    }

    public String getNtstatus() {
        return ntstatus;
    }

    public void setNtstatus(String ntstatus) {
        this.ntstatus = ntstatus;
    }

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    @Override
    public String toString() {
        // Lists all nine fields, each in single quotes, in an order that differs from the
        // declarations and starts with noticeid.
        return "ApiDoNotice{" +
                "noticeid='" + noticeid + '\'' +
                ", gpid='" + gpid + '\'' +
                ", industryno='" + industryno + '\'' +
                ", noticetype='" + noticetype + '\'' +
                ", nttitle='" + nttitle + '\'' +
                ", ntbody='" + ntbody + '\'' +
                ", ntattach='" + ntattach + '\'' +
                ", ntstatus='" + ntstatus + '\'' +
                ", sortby='" + sortby + '\'' +
                '}';
    }
}
