/*
 * Holds one announcement's detail as twelve @JsonKey strings plus a list of recipients, where each
 * recipient is an InfrecipientChild with an accno and a nickname. Both classes expose plain
 * getters and setters. Both print themselves with toString, and the outer one embeds the text of
 * the recipient list.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 公告详情
 */
public class GetAnnouncementDetail {
    @JsonKey
    private String noticeid;
    @JsonKey
    private String classid;
    @JsonKey
    private String orgid;
    @JsonKey
    private String noticetype;
    @JsonKey
    private String noticetypename;
    @JsonKey
    private String nttitle;
    @JsonKey
    private String ntbody;
    @JsonKey
    private String ntattach;
    @JsonKey
    private String ntstatus;
    @JsonKey
    private String ntstatusname;
    @JsonKey
    private String queries;
    @JsonKey
    private String ntdate;
    /**
     * The only non-string field. getInfrecipient hands back this same list object, so edits made
     * through it change the announcement.
     */
    @JsonKey
    private List<InfrecipientChild> infrecipient;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public String getNoticetypename() {
        return noticetypename;
    }

    public void setNoticetypename(String noticetypename) {
        this.noticetypename = noticetypename;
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

    public String getNtstatusname() {
        return ntstatusname;
    }

    public void setNtstatusname(String ntstatusname) {
        this.ntstatusname = ntstatusname;
    }

    public String getQueries() {
        return queries;
    }

    public void setQueries(String queries) {
        this.queries = queries;
    }

    public String getNtdate() {
        return ntdate;
    }

    public void setNtdate(String ntdate) {
        this.ntdate = ntdate;
    }

    public List<InfrecipientChild> getInfrecipient() {
        return infrecipient;
    }

    public void setInfrecipient(List<InfrecipientChild> infrecipient) {
        this.infrecipient = infrecipient;
    }

    /**
     * Each label is appended straight after the previous value with no separator, so a noticeid of
     * 5 and a classid of 2 print as noticeid=5classid=2. The recipients print through the list's
     * own toString, which for standard lists calls InfrecipientChild.toString on each one.
     */
    @Override
    public String toString() {
        return "GetAnnouncementDetail{" +
                "noticeid=" + noticeid +
                "classid=" + classid +
                "orgid=" + orgid +
                "noticetype=" + noticetype +
                "noticetypename=" + noticetypename +
                "nttitle=" + nttitle +
                "ntbody=" + ntbody +
                "ntattach=" + ntattach +
                "ntstatus=" + ntstatus +
                "ntstatusname=" + ntstatusname +
                "queries=" + queries +
                "ntdate=" + ntdate +
                "infrecipient=" + infrecipient +
                '}';
    }

    /**
     * Static nested, so a recipient can be built and filled without an announcement instance.
     */
    public static class InfrecipientChild {
        /**
         * 账号
         */
        @JsonKey
        private String accno;
        /**
         * Plain text with no checks; a null nickname prints as the text null.
         */
        @JsonKey
        private String nickname;

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        /**
         * Uses the same unseparated format as the outer toString, so accno 7 with nickname x
         * prints as InfrecipientChild{accno=7nickname=x}.
         */
        @Override
        public String toString() {
            return "InfrecipientChild{" +
                    "accno=" + accno +
                    "nickname=" + nickname +
                    '}';
        }
    }
}
