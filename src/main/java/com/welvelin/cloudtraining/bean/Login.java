/*
 * Holds one member's account and profile values as a mutable bean. Most fields are plain Strings
 * with matching get/set pairs. Every field except password and isDeal carries @JsonKey. Two flags,
 * mobileIsAccount and mailIsAccount, are stored as strings and read back as booleans by exact
 * comparison with "true". The eight fields from level to titleName start as "无" rather than null,
 * and getIdentity is the only getter that puts that text back when its field is null or empty. The
 * class is Serializable, and every field is a String or a boolean.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class Login implements Serializable {
    @JsonKey
    private String memid;
    @JsonKey
    private String accno;
    @JsonKey
    private String mobile;
    /**
     * Kept as the raw string it was given. Only getMobileIsAccount reduces it to a boolean, and
     * toString prints the string as is.
     */
    @JsonKey
    private String mobileIsAccount;
    @JsonKey
    private String acclogin;
    @JsonKey
    private String ologintype;

    @JsonKey
    private String logintype;
    @JsonKey
    private String mailIsAccount;
    @JsonKey
    private String memname;
    /**
     * accbalance, scorebalance and loginnum are Strings like everything else here, so callers that
     * need numbers must parse them and handle null or non-numeric text themselves.
     */
    @JsonKey
    private String accbalance;
    @JsonKey
    private String scorebalance;
    @JsonKey
    private String identification;
    @JsonKey
    private String mail;
    @JsonKey
    private String sex;
    @JsonKey
    private String registerdate;
    @JsonKey
    private String accstatus;
    @JsonKey
    private String lastlogindate;
    @JsonKey
    private String loginnum;
    @JsonKey
    private String headimg;

    private String password;
    @JsonKey
    private String memnote;
    @JsonKey
    private String loginkey;
    @JsonKey
    private String orgid;
    @JsonKey
    private String orgname;
    @JsonKey
    private String stcid;
    /**
     * level and the seven fields after it begin as "无", so a fresh instance returns that text from
     * their getters. Each setter overwrites it with whatever it is given, including null or "".
     */
    @JsonKey
    private String level = "无";
    @JsonKey
    private String workTime = "无";
    @JsonKey
    private String stationNames = "无";
    @JsonKey
    private String partStationNames = "无";
    @JsonKey
    private String identity = "无";//身份证号
    @JsonKey
    private String birthday = "无";//生日
    @JsonKey
    private String workno = "无";//工号
    @JsonKey
    private String titleName  = "无";//职称名称

    /**
     * Untagged flag, false on a new instance. Its accessors are isDeal() and setDeal(), so under
     * bean naming the property is "deal", not "isDeal".
     */
    private boolean isDeal = false;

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

    /**
     * True only for the exact, case-sensitive string "true". A null field, "", "TRUE" or "1" all
     * give false, so after setMobileIsAccount("True") this reads back false.
     */
    public boolean getMobileIsAccount() {
        return "true".equals(mobileIsAccount);
    }

    public void setMobileIsAccount(String mobileIsAccount) {
        this.mobileIsAccount = mobileIsAccount;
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

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    /**
     * Same exact comparison as getMobileIsAccount, applied to mailIsAccount. The setter still
     * takes and stores a String.
     */
    public boolean getMailIsAccount() {
        return "true".equals(mailIsAccount);
    }

    public void setMailIsAccount(String mailIsAccount) {
        this.mailIsAccount = mailIsAccount;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMemnote() {
        return memnote;
    }

    public void setMemnote(String memnote) {
        this.memnote = memnote;
    }

    public String getLoginkey() {
        return loginkey;
    }

    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getStcid() {
        return stcid;
    }

    public void setStcid(String stcid) {
        this.stcid = stcid;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }

    /**
     * Prints mobileIsAccount and mailIsAccount as the stored strings, not the booleans their
     * getters return. It lists fields only from memid through stcid plus isDeal, so level through
     * titleName do not appear in this text.
     */
    @Override
    public String toString() {
        return "Login{" +
                "memid='" + memid + '\'' +
                ", accno='" + accno + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobileIsAccount='" + mobileIsAccount + '\'' +
                ", acclogin='" + acclogin + '\'' +
                ", ologintype='" + ologintype + '\'' +
                ", logintype='" + logintype + '\'' +
                ", mailIsAccount='" + mailIsAccount + '\'' +
                ", memname='" + memname + '\'' +
                ", accbalance='" + accbalance + '\'' +
                ", scorebalance='" + scorebalance + '\'' +
                ", identification='" + identification + '\'' +
                ", mail='" + mail + '\'' +
                ", sex='" + sex + '\'' +
                ", registerdate='" + registerdate + '\'' +
                ", accstatus='" + accstatus + '\'' +
                ", lastlogindate='" + lastlogindate + '\'' +
                ", loginnum='" + loginnum + '\'' +
                ", headimg='" + headimg + '\'' +
                ", password='" + password + '\'' +
                ", memnote='" + memnote + '\'' +
                ", loginkey='" + loginkey + '\'' +
                ", orgid='" + orgid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", stcid='" + stcid + '\'' +
                ", isDeal=" + isDeal +
                '}';
    }

    /**
     * Unlike getIdentity, this getter and the others for the "无"-defaulted fields return exactly
     * what was last set. A null or "" passed to their setters comes back unchanged.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getIdentity() {
        // Writes the default back into the field before returning. After setIdentity(null) or
        // setIdentity(""), the first read both returns "无" and leaves the field holding it.
        if (identity==null || identity.equals("")){
            identity = "无";
        }
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWorkno() {
        return workno;
    }

    public void setWorkno(String workno) {
        this.workno = workno;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getStationNames() {
        return stationNames;
    }

    public void setStationNames(String stationNames) {
        this.stationNames = stationNames;
    }

    public String getPartStationNames() {
        return partStationNames;
    }

    public void setPartStationNames(String partStationNames) {
        this.partStationNames = partStationNames;
    }
}
