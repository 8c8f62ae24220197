/*
 * Holds one row of a class list in eleven String fields plus a Pictureinfo, all marked JsonKey,
 * each with a getter and setter. Every getter returns its field as stored except getFeeamt, which
 * parses and formats the fee text the same way GetClassDetail.getFeeamt does. Setters store their
 * input unchanged, so toString shows the fee unformatted.
 */
package com.welvelin.cloudtraining.bean;

import android.text.TextUtils;

import com.taldarel.annotation.JsonKey;
import com.taldarel.util.CommonTool;

/**
 * 功能描述:查询班级列表返回的bean
 */
public class GetClassList {
    @JsonKey
    private String classid;
    @JsonKey
    private String classcode;
    @JsonKey
    private String classname;
    @JsonKey
    private String classdesc;
    @JsonKey
    private String orgid;
    @JsonKey
    private String orgname;
    @JsonKey
    private String feetype;
    /**
     * Keep this raw fee text null, empty or a number that Double.parseDouble accepts, because any
     * other text makes getFeeamt throw.
     */
    @JsonKey
    private String feeamt;
    @JsonKey
    private String clstype;
    @JsonKey
    private String clstypename;//班级类型名字
    /**
     * regsumnum is kept as text; nothing in this class turns it into a number.
     */
    @JsonKey
    private String regsumnum;
    /**
     * pictureinfo may be null until set, and getPictureinfo returns the stored object itself, so
     * callers must check for null before reading from it.
     */
    @JsonKey
    private Pictureinfo pictureinfo;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassdesc() {
        return classdesc;
    }

    public void setClassdesc(String classdesc) {
        this.classdesc = classdesc;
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

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    /**
     * Like the detail bean, this parses the stored text and formats it to 2 decimals, so "0"
     * becomes "0.00", as does a missing or empty value. Text that is not a number throws
     * NumberFormatException.
     */
    public String getFeeamt() {
        // The empty check runs before parsing, so null never reaches Double.parseDouble; only
        // blank or non-numeric text can make this getter throw.
        return CommonTool.formatMoney(TextUtils.isEmpty(feeamt) ? 0 : Double.parseDouble(feeamt), 2);
    }

    public void setFeeamt(String feeamt) {
        this.feeamt = feeamt;
    }

    public String getClstype() {
        return clstype;
    }

    public void setClstype(String clstype) {
        this.clstype = clstype;
    }

    public String getClstypename() {
        return clstypename;
    }

    public void setClstypename(String clstypename) {
        this.clstypename = clstypename;
    }

    public String getRegsumnum() {
        return regsumnum;
    }

    public void setRegsumnum(String regsumnum) {
        this.regsumnum = regsumnum;
    }

    public Pictureinfo getPictureinfo() {
        return pictureinfo;
    }

    public void setPictureinfo(Pictureinfo pictureinfo) {
        this.pictureinfo = pictureinfo;
    }

    @Override
    public String toString() {
        // feeamt is printed as stored, so a row set with "0" shows feeamt='0' here while getFeeamt
        // returns "0.00"; pictureinfo prints through its own toString, or as null when unset.
        return "GetClassList{" +
                "classid='" + classid + '\'' +
                ", classcode='" + classcode + '\'' +
                ", classname='" + classname + '\'' +
                ", classdesc='" + classdesc + '\'' +
                ", orgid='" + orgid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", feetype='" + feetype + '\'' +
                ", feeamt='" + feeamt + '\'' +
                ", clstype='" + clstype + '\'' +
                ", clstypename='" + clstypename + '\'' +
                ", regsumnum='" + regsumnum + '\'' +
                ", pictureinfo=" + pictureinfo +
                '}';
    }
}
