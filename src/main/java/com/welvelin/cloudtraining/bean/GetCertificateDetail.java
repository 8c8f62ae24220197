/*
 * Holds one certificate record in eight String fields, all marked JsonKey, each with a plain
 * getter and setter. Unlike the two calendar beans, it does not implement Serializable.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * Every field stays null until its setter runs, and each getter returns whatever was stored, null
 * included.
 */
public class GetCertificateDetail {
    /**
     * 荣誉记录ID
     */
    @JsonKey
    private String certid;
    /**
     * 证书名称
     */
    @JsonKey
    private String certenname;
    /**
     * 中文证书名称
     */
    @JsonKey
    private String certcnname;
    /**
     * 证书图片
     */
    @JsonKey
    private String certpic;
    /**
     * 颁发机构
     */
    @JsonKey
    private String certorgname;
    /**
     * 证书描述
     */
    @JsonKey
    private String certdesc;
    /**
     * AccNo
     */
    @JsonKey
    private String accno;

    /**
     * industryno has no checks, like the other fields; it is printed second in toString, right
     * after certid.
     */
    @JsonKey
    private String industryno;

    public String getCertid() {
        return certid;
    }

    public void setCertid(String certid) {
        this.certid = certid;
    }

    public String getIndustryno() {
        return industryno;
    }

    public void setIndustryno(String industryno) {
        this.industryno = industryno;
    }

    public String getCertenname() {
        return certenname;
    }

    public void setCertenname(String certenname) {
        this.certenname = certenname;
    }

    public String getCertcnname() {
        return certcnname;
    }

    public void setCertcnname(String certcnname) {
        this.certcnname = certcnname;
    }

    public String getCertpic() {
        return certpic;
    }

    public void setCertpic(String certpic) {
        this.certpic = certpic;
    }

    public String getCertorgname() {
        return certorgname;
    }

    public void setCertorgname(String certorgname) {
        this.certorgname = certorgname;
    }

    public String getCertdesc() {
        return certdesc;
    }

    public void setCertdesc(String certdesc) {
        this.certdesc = certdesc;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    @Override
    public String toString() {
        // Fields are joined with no separator between them, so certid "A" and industryno "B" print
        // as certid=Aindustryno=B, and a null field prints as the word null.
        return "GetCertificateDetail{" +
                "certid=" + certid + "industryno=" + industryno + "certenname=" + certenname +
                "certcnname=" + certcnname + "certpic=" + certpic +
                "certorgname=" + certorgname + "certdesc=" + certdesc +
                "accno=" + accno +
                '}';
    }
}
