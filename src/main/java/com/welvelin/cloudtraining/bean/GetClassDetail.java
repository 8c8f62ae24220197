/*
 * Holds one class's detail: scalar String fields, a tag array, three lists of nested child beans
 * and a Pictureinfo object, all marked JsonKey. Most getters return the stored value as is, but
 * getFeeamt parses and formats the fee, and the four date getters of ClassesdecChild return their
 * raw text passed through Tools.formatToYearMonthDay. Every setter stores its input unchanged, so
 * toString, which reads the fields directly, shows unformatted values. ClassesdecChild also
 * carries an isChecked flag that has no JsonKey and is changed through setChecked, while
 * AttachChild and CertifiChild each hold two Strings.
 */
package com.welvelin.cloudtraining.bean;

import android.text.TextUtils;

import com.welvelin.cloudtraining.util.Tools;
import com.taldarel.annotation.JsonKey;
import com.taldarel.util.CommonTool;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述:查询班级详情返回的bean
 */
public class GetClassDetail {
    @JsonKey
    private String orgid;
    @JsonKey
    private String orgname;
    @JsonKey
    private String bkgroundpic;
    @JsonKey
    private String industryno;
    @JsonKey
    private String classid;
    @JsonKey
    private String classcode;
    @JsonKey
    private String classname;
    @JsonKey
    private String clstype;
    @JsonKey
    private String clstypename;
    /**
     * tag is an array, not a List; getTag and setTag hand over the same array reference, so a
     * caller that changes an element changes this bean too.
     */
    @JsonKey
    private String[] tag;
    /**
     * The fee is stored as raw text; getFeeamt is the only reader that converts it, while toString
     * prints it unchanged.
     */
    @JsonKey
    private String feeamt;
    @JsonKey
    private String feetype;
    @JsonKey
    private String classnote;
    @JsonKey
    private String clsscorestand;
    @JsonKey
    private String classdesc;
    @JsonKey
    private String opentype;
    @JsonKey
    private String clspassword;
    @JsonKey
    private String classstatus;
    @JsonKey
    private String headmastemaccno;
    @JsonKey
    private String headmastername;
    @JsonKey
    private String headimg;
    @JsonKey
    private String teatitle;
    @JsonKey
    private String sortby;
    /**
     * isverygood, ishot, isrecommend, isfav and isapply are all Strings rather than booleans, so
     * any true or false test has to compare text, and this class defines no such comparison.
     */
    @JsonKey
    private String isverygood;
    @JsonKey
    private String ishot;
    @JsonKey
    private String isrecommend;
    /**
     * regsumnum is kept as text; nothing in this class parses it into a number.
     */
    @JsonKey
    private String regsumnum;
    @JsonKey
    private String queries;
    @JsonKey
    private String isfav;
    @JsonKey
    private String isapply;
    /**
     * certifi, attach and classesdec stay null until set, and their getters return the stored list
     * itself rather than a copy, so callers must handle null and will share any changes they make.
     */
    @JsonKey
    private List<CertifiChild> certifi;
    @JsonKey
    private List<AttachChild> attach;
    @JsonKey
    private List<ClassesdecChild> classesdec;
    /**
     * The same Pictureinfo type is also held by GetClassList; here it stays null until
     * setPictureinfo runs.
     */
    @JsonKey
    private Pictureinfo pictureinfo;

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

    public String getBkgroundpic() {
        return bkgroundpic;
    }

    public void setBkgroundpic(String bkgroundpic) {
        this.bkgroundpic = bkgroundpic;
    }

    public String getIndustryno() {
        return industryno;
    }

    public void setIndustryno(String industryno) {
        this.industryno = industryno;
    }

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

    public String[] getTag() {
        return tag;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    /**
     * The getter does not return the stored text; it parses it and formats it to 2 decimal places,
     * so "12.5" becomes "12.50". A missing or empty value, as for a free class, gives "0.00"; a
     * value that is not a number throws NumberFormatException.
     */
    public String getFeeamt() {
        // TextUtils.isEmpty catches both null and "", so only non-empty text reaches
        // Double.parseDouble; a string of only spaces is not empty, and parseDouble throws on it.
        return CommonTool.formatMoney(TextUtils.isEmpty(feeamt) ? 0 : Double.parseDouble(feeamt), 2);
    }

    public void setFeeamt(String feeamt) {
        this.feeamt = feeamt;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getClassnote() {
        return classnote;
    }

    public void setClassnote(String classnote) {
        this.classnote = classnote;
    }

    public String getClsscorestand() {
        return clsscorestand;
    }

    public void setClsscorestand(String clsscorestand) {
        this.clsscorestand = clsscorestand;
    }

    public String getClassdesc() {
        return classdesc;
    }

    public void setClassdesc(String classdesc) {
        this.classdesc = classdesc;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getClspassword() {
        return clspassword;
    }

    public void setClspassword(String clspassword) {
        this.clspassword = clspassword;
    }

    public String getClassstatus() {
        return classstatus;
    }

    public void setClassstatus(String classstatus) {
        this.classstatus = classstatus;
    }

    public String getHeadmastemaccno() {
        return headmastemaccno;
    }

    public void setHeadmastemaccno(String headmastemaccno) {
        this.headmastemaccno = headmastemaccno;
    }

    public String getHeadmastername() {
        return headmastername;
    }

    public void setHeadmastername(String headmastername) {
        this.headmastername = headmastername;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getTeatitle() {
        return teatitle;
    }

    public void setTeatitle(String teatitle) {
        this.teatitle = teatitle;
    }

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public String getIsverygood() {
        return isverygood;
    }

    public void setIsverygood(String isverygood) {
        this.isverygood = isverygood;
    }

    public String getIshot() {
        return ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    public String getRegsumnum() {
        return regsumnum;
    }

    public void setRegsumnum(String regsumnum) {
        this.regsumnum = regsumnum;
    }

    public String getQueries() {
        return queries;
    }

    public void setQueries(String queries) {
        this.queries = queries;
    }

    public String getIsfav() {
        return isfav;
    }

    public void setIsfav(String isfav) {
        this.isfav = isfav;
    }

    public String getIsapply() {
        return isapply;
    }

    public void setIsapply(String isapply) {
        this.isapply = isapply;
    }

    public List<CertifiChild> getCertifi() {
        return certifi;
    }

    public void setCertifi(List<CertifiChild> certifi) {
        this.certifi = certifi;
    }

    public List<AttachChild> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachChild> attach) {
        this.attach = attach;
    }

    public List<ClassesdecChild> getClassesdec() {
        return classesdec;
    }

    public void setClassesdec(List<ClassesdecChild> classesdec) {
        this.classesdec = classesdec;
    }

    public Pictureinfo getPictureinfo() {
        return pictureinfo;
    }

    public void setPictureinfo(Pictureinfo pictureinfo) {
        this.pictureinfo = pictureinfo;
    }

    @Override
    public String toString() {
        // Fields are read directly, so feeamt shows as stored (12.5 rather than the getter's
        // 12.50). tag is expanded with Arrays.toString, which prints null for a missing array, and
        // the lists print through the child beans' own toString methods.
        return "GetClassDetail{" +
                "orgid='" + orgid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", bkgroundpic='" + bkgroundpic + '\'' +
                ", industryno='" + industryno + '\'' +
                ", classid='" + classid + '\'' +
                ", classcode='" + classcode + '\'' +
                ", classname='" + classname + '\'' +
                ", clstype='" + clstype + '\'' +
                ", clstypename='" + clstypename + '\'' +
                ", tag=" + Arrays.toString(tag) +
                ", feeamt='" + feeamt + '\'' +
                ", feetype='" + feetype + '\'' +
                ", classnote='" + classnote + '\'' +
                ", clsscorestand='" + clsscorestand + '\'' +
                ", classdesc='" + classdesc + '\'' +
                ", opentype='" + opentype + '\'' +
                ", clspassword='" + clspassword + '\'' +
                ", classstatus='" + classstatus + '\'' +
                ", headmastemaccno='" + headmastemaccno + '\'' +
                ", headmastername='" + headmastername + '\'' +
                ", headimg='" + headimg + '\'' +
                ", teatitle='" + teatitle + '\'' +
                ", sortby='" + sortby + '\'' +
                ", isverygood='" + isverygood + '\'' +
                ", ishot='" + ishot + '\'' +
                ", isrecommend='" + isrecommend + '\'' +
                ", regsumnum='" + regsumnum + '\'' +
                ", queries='" + queries + '\'' +
                ", isfav='" + isfav + '\'' +
                ", isapply='" + isapply + '\'' +
                ", certifi=" + certifi +
                ", attach=" + attach +
                ", classesdec=" + classesdec +
                ", pictureinfo=" + pictureinfo +
                '}';
    }

    /**
     * 开课批次Bean
     */
    public static class ClassesdecChild {
        /**
         * Every field of a batch entry is text, including the counts minnumber, maxnumber and
         * regnumber; nothing here parses those counts or checks how they relate to each other.
         */
        @JsonKey
        private String clsdecid ;
        @JsonKey
        private String clsdeccode ;
        @JsonKey
        private String clsdescname ;
        /**
         * regdates, regdatee, sopendates and sopendatee are stored raw; only their getters pass
         * them through Tools.formatToYearMonthDay.
         */
        @JsonKey
        private String regdates ;
        @JsonKey
        private String regdatee ;
        @JsonKey
        private String sopendates ;
        @JsonKey
        private String sopendatee ;
        /**
         * joinable is a String rather than a boolean, and toString leaves it out.
         */
        @JsonKey
        private String joinable ;
        @JsonKey
        private String sopenstatus ;
        @JsonKey
        private String sopenstatusname ;
        @JsonKey
        private String gclsdate ;
        @JsonKey
        private String minnumber ;
        @JsonKey
        private String maxnumber;
        @JsonKey
        private String regnumber;

        /**
         * Unlike every other field of this bean, isChecked has no JsonKey; its accessors are
         * isChecked and setChecked, and toString does not print it.
         */
        private boolean isChecked;//是否选中,默认为false

        public String getClsdecid() {
            return clsdecid;
        }

        public void setClsdecid(String clsdecid) {
            this.clsdecid = clsdecid;
        }

        public String getClsdeccode() {
            return clsdeccode;
        }

        public void setClsdeccode(String clsdeccode) {
            this.clsdeccode = clsdeccode;
        }

        public String getClsdescname() {
            return clsdescname;
        }

        public void setClsdescname(String clsdescname) {
            this.clsdescname = clsdescname;
        }

        /**
         * Returns Tools.formatToYearMonthDay(regdates) rather than the stored text, so the result
         * may differ from the value last passed to setRegdates; the other three date getters below
         * follow the same pattern.
         */
        public String getRegdates() {
            return Tools.formatToYearMonthDay(regdates);
        }

        public void setRegdates(String regdates) {
            this.regdates = regdates;
        }

        public String getRegdatee() {
            return Tools.formatToYearMonthDay(regdatee);
        }

        public void setRegdatee(String regdatee) {
            this.regdatee = regdatee;
        }

        public String getSopendates() {
            return Tools.formatToYearMonthDay(sopendates);
        }

        public void setSopendates(String sopendates) {
            this.sopendates = sopendates;
        }

        public String getSopendatee() {
            return Tools.formatToYearMonthDay(sopendatee);
        }

        public void setSopendatee(String sopendatee) {
            this.sopendatee = sopendatee;
        }

        public String getJoinable() {
            return joinable;
        }

        public void setJoinable(String joinable) {
            this.joinable = joinable;
        }

        public String getSopenstatus() {
            return sopenstatus;
        }

        public void setSopenstatus(String sopenstatus) {
            this.sopenstatus = sopenstatus;
        }

        public String getSopenstatusname() {
            return sopenstatusname;
        }

        public void setSopenstatusname(String sopenstatusname) {
            this.sopenstatusname = sopenstatusname;
        }

        public String getGclsdate() {
            return gclsdate;
        }

        public void setGclsdate(String gclsdate) {
            this.gclsdate = gclsdate;
        }

        public String getMinnumber() {
            return minnumber;
        }

        public void setMinnumber(String minnumber) {
            this.minnumber = minnumber;
        }

        public String getMaxnumber() {
            return maxnumber;
        }

        public void setMaxnumber(String maxnumber) {
            this.maxnumber = maxnumber;
        }

        public String getRegnumber() {
            return regnumber;
        }

        public void setRegnumber(String regnumber) {
            this.regnumber = regnumber;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            // Each field is appended with a leading comma, so the output begins
            // ClassesdecChild{,clsdecid=. The dates appear raw rather than formatted, and joinable
            // and isChecked are not included.
            return "ClassesdecChild{" +
                    ",clsdecid=" + clsdecid +
                    ",clsdeccode=" + clsdeccode +
                    ",clsdescname=" + clsdescname +
                    ",regdates=" + regdates +
                    ",regdatee=" + regdatee +

                    ",sopendates=" + sopendates +
                    ",sopendatee=" + sopendatee +

                    ",sopenstatus=" + sopenstatus +
                    ",sopenstatusname=" + sopenstatusname +

                    ",gclsdate=" + gclsdate +
                    ",minnumber=" + minnumber +
                    ",maxnumber=" + maxnumber +
                    ",regnumber=" + regnumber +
                    '}';
        }
    }

    /**
     * 班级附件Bean
     */
    public static class AttachChild {
        @JsonKey
        private String clsatname;
        /**
         * clsattachpath is held exactly as given; this bean neither resolves nor checks it.
         */
        @JsonKey
        private String clsattachpath;

        public String getClsatname() {
            return clsatname;
        }

        public void setClsatname(String clsatname) {
            this.clsatname = clsatname;
        }

        public String getClsattachpath() {
            return clsattachpath;
        }

        public void setClsattachpath(String clsattachpath) {
            this.clsattachpath = clsattachpath;
        }

        @Override
        public String toString() {
            // As in the other child beans, every field gets a leading comma, giving
            // AttachChild{,clsatname=...,clsattachpath=...}, with null fields printed as null.
            return "AttachChild{" +
                    ",clsatname=" + clsatname +
                    ",clsattachpath=" + clsattachpath +
                    '}';
        }
    }

    /**
     * 荣誉证书Bean
     */
    public static class CertifiChild {
        /**
         * certid and certcnname have the same names as two fields of GetCertificateDetail; this
         * nested bean keeps only those two.
         */
        @JsonKey
        private String certid;
        @JsonKey
        private String certcnname;

        public String getCertid() {
            return certid;
        }

        public void setCertid(String certid) {
            this.certid = certid;
        }

        public String getCertcnname() {
            return certcnname;
        }

        public void setCertcnname(String certcnname) {
            this.certcnname = certcnname;
        }

        @Override
        public String toString() {
            // The layout follows the other child beans, with a leading comma before the first
            // field.
            return "CertifiChild{" +
                    ",certid=" + certid +
                    ",certcnname=" + certcnname +
                    '}';
        }
    }
}
