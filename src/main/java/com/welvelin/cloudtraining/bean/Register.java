/*
 * Holds a member account record as seventeen String properties, each carrying the JsonKey
 * annotation. Each field has one getter and one setter, and toString prints them all. No setter
 * validates, trims or converts its input, and null is accepted everywhere. Values that read as
 * numbers or dates, such as balances, counts and login times, stay as the exact text they were
 * given.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class Register {
    @JsonKey
    private String memid;
    @JsonKey
    private String accno;
    @JsonKey
    private String mobile;
    @JsonKey
    private String acclogin;
    @JsonKey
    private String ologintype;
    @JsonKey
    private String memname;
    /**
     * Balances are kept as text, so callers must parse them before any arithmetic, and that
     * parsing fails on null or non-numeric values.
     */
    @JsonKey
    private String accbalance;
    @JsonKey
    private String scorebalance;
    @JsonKey
    private  String identification;
    @JsonKey
    private  String mail;
    @JsonKey
    private  String sex;
    /**
     * Dates are stored as whatever string arrives; no format is checked here.
     */
    @JsonKey
    private  String registerdate;
    @JsonKey
    private String accstatus;
    @JsonKey
    private String lastlogindate;
    /**
     * The login count is a string too, so comparing two counts with compareTo works on text, where
     * "10" sorts before "9".
     */
    @JsonKey
    private String loginnum;
    @JsonKey
    private String headimg;
    @JsonKey
    private String memnote;

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAcclogin() {
        return acclogin;
    }

    public void setAcclogin(String acclogin) {
        this.acclogin = acclogin;
    }

    public String getOlogintype() {
        return ologintype;
    }

    public void setOlogintype(String ologintype) {
        this.ologintype = ologintype;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getAccbalance() {
        return accbalance;
    }

    public void setAccbalance(String accbalance) {
        this.accbalance = accbalance;
    }

    public String getScorebalance() {
        return scorebalance;
    }

    public void setScorebalance(String scorebalance) {
        this.scorebalance = scorebalance;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }

    public String getAccstatus() {
        return accstatus;
    }

    public void setAccstatus(String accstatus) {
        this.accstatus = accstatus;
    }

    public String getLastlogindate() {
        return lastlogindate;
    }

    public void setLastlogindate(String lastlogindate) {
        this.lastlogindate = lastlogindate;
    }

    public String getLoginnum() {
        return loginnum;
    }

    public void setLoginnum(String loginnum) {
        this.loginnum = loginnum;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMemnote() {
        return memnote;
    }

    public void setMemnote(String memnote) {
        this.memnote = memnote;
    }

    @Override
    public String toString() {
        // Pairs are joined with no separator, so memid 5 and accno 7 print as
        // "Register{memid=5accno=7...". Every field appears, including mobile, identification and
        // mail, and unset fields print as null.
        return "Register{" + "memid=" + memid + "accno=" + accno + "mobile=" + mobile +
                "acclogin=" + acclogin + "ologintype=" + ologintype + "memname=" + memname +
                "accbalance=" + accbalance + "scorebalance=" + scorebalance +
                "identification=" + identification + "mail=" + mail +
                "sex=" + sex + "registerdate=" + registerdate + "accstatus=" + accstatus +
                "lastlogindate=" + lastlogindate + "loginnum=" + loginnum + "headimg=" + headimg
                +"memnote=" +memnote+ "}";
    }
}
