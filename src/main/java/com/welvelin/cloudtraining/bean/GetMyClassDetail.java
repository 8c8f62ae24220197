/*
 * Holds the full detail of one class: flat descriptive fields for the class itself, then three
 * lists of nested children and one Pictureinfo object. CertifiChild pairs a certid with a
 * certcnname, AttachChild pairs a name with a path, and ClassesdecChild carries the dates, status
 * and head counts of one classesdec entry. Every scalar is a String, including fee amounts, counts
 * and flags, so callers parse or compare text themselves. Getters and setters pass references
 * straight through with no copying or defaults, and toString folds everything, children included,
 * into one line.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * 我的课程详细信息返回实体
 */
public class GetMyClassDetail {

    /**
     * Like every field here, this is null until set; no getter in this class supplies a default,
     * unlike GetMainLineList.MainLine.getThdtitle.
     */
    @JsonKey
    private String orgid;

    @JsonKey
    private String industryno;

    @JsonKey
    private String classid;

    @JsonKey
    private String classcode;

    @JsonKey
    private String classname;

    /**
     * clstype, opentype, classstatus and feetype are codes kept as text; this class maps none of
     * them to names, unlike ClassesdecChild, which stores sopenstatusname beside sopenstatus.
     */
    @JsonKey
    private String clstype;

    @JsonKey
    private String tag;

    /**
     * feeamt is text, so arithmetic on it needs parsing, for example new BigDecimal(feeamt); a
     * null or empty value makes that constructor throw.
     */
    @JsonKey
    private String feeamt;

    @JsonKey
    private String feetype;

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

    /**
     * sortby is a String, so sorting on it as text puts "10" before "2"; parse it first if it
     * holds a number.
     */
    @JsonKey
    private String sortby;

    /**
     * isverygood, ishot, isrecommend and isfav are flags held as Strings, not booleans; the class
     * does not say which text means true, so tests must match the exact values in the response.
     */
    @JsonKey
    private String isverygood;

    @JsonKey
    private String ishot;

    @JsonKey
    private String isrecommend;

    /**
     * regsumnum and queries are counts kept as text; compared as Strings, "9" sorts after "10", so
     * parse them before sorting or summing.
     */
    @JsonKey
    private String regsumnum;

    @JsonKey
    private String queries;

    @JsonKey
    private String isfav;

    /**
     * The three child lists hold nested objects and each is null until set, so check for null
     * before iterating any of them.
     */
    @JsonKey
    private List<CertifiChild> certifi;

    @JsonKey
    private List<AttachChild> attach;

    @JsonKey
    private List<ClassesdecChild> classesdec;

    /**
     * Only stores and returns the Pictureinfo reference; nothing here reads inside it.
     */
    @JsonKey
    private Pictureinfo pictureinfo;

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFeeamt() {
        return feeamt;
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

    /**
     * The accessor name mirrors the field spelling headmastemaccno; keep the two matching if
     * either changes.
     */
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing certificates through it
     * changes this object's list; the same holds for getAttach and getClassesdec.
     */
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

    /**
     * Builds one line from every field, with nested lists printed through each child's own
     * toString, so a long classesdec list makes the line long.
     */
    @Override
    public String toString() {
        return "GetMyClassDetail{" +
                "orgid="+orgid+
                "industryno="+industryno+
                "classid="+classid+
                "classcode="+classcode+
                "classname="+classname+
                "clstype="+clstype+
                "tag="+tag+
                "feeamt="+feeamt+
                "feetype="+feetype+
                "clsscorestand="+clsscorestand+
                "classdesc="+classdesc+
                "opentype="+opentype+
                "clspassword="+clspassword+
                "classstatus="+classstatus+
                "headmastemaccno="+headmastemaccno+
                "headmastername="+headmastername+
                "sortby="+sortby+
                "isverygood="+isverygood+
                "ishot="+ishot+
                "isrecommend="+isrecommend+
                "regsumnum="+regsumnum+
                "queries="+queries+
                "isfav="+isfav+
                ",certifi="+certifi+
                ",attach="+attach+
                ",classesdec="+classesdec+
                ",pictureinfo="+pictureinfo+
                '}';
    }

    /**
     * Pairs certid with certcnname, both raw Strings with no defaults and no check that either is
     * present.
     */
    public static class CertifiChild{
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
            return "CertifiChild{" +
                    ",certid="+certid+
                    ",certcnname="+certcnname+
                    '}';
        }
    }

    /**
     * Pairs an attachment name with clsattachpath; the path is stored exactly as given, with no
     * check or resolution against any base location.
     */
    public static class AttachChild{
        @JsonKey
        private String clsatname;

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
            return "AttachChild{" +
                        ",clsatname="+clsatname+
                        ",clsattachpath="+clsattachpath+
                    '}';
        }
    }

    /**
     * One entry of the classesdec list. The pairs regdates/regdatee and sopendates/sopendatee, and
     * sopenstatus with sopenstatusname, are all text, and no code here checks that one member of a
     * pair comes before or matches the other.
     */
    public static class ClassesdecChild{
        @JsonKey
        private String clsdecid;
        @JsonKey
        private String clsdeccode;
        @JsonKey
        private String clsdescname;
        /**
         * Dates are Strings in whatever format the response uses; text order matches date order
         * only for fixed-width, most-significant-first patterns such as yyyy-MM-dd, so parse
         * before comparing otherwise.
         */
        @JsonKey
        private String regdates;
        @JsonKey
        private String regdatee;
        @JsonKey
        private String sopendates;
        @JsonKey
        private String sopendatee;
        @JsonKey
        private String sopenstatus;
        @JsonKey
        private String sopenstatusname;
        @JsonKey
        private String gclsdate;
        /**
         * minnumber, maxnumber and regnumber are counts held as text; to test whether an entry is
         * full, parse both sides, for example regnumber "30" against maxnumber "30" gives full,
         * and note that Integer.parseInt throws on null or empty values.
         */
        @JsonKey
        private String minnumber;
        @JsonKey
        private String maxnumber;
        @JsonKey
        private String regnumber;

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

        public String getRegdates() {
            return regdates;
        }

        public void setRegdates(String regdates) {
            this.regdates = regdates;
        }

        public String getRegdatee() {
            return regdatee;
        }

        public void setRegdatee(String regdatee) {
            this.regdatee = regdatee;
        }

        public String getSopendates() {
            return sopendates;
        }

        public void setSopendates(String sopendates) {
            this.sopendates = sopendates;
        }

        public String getSopendatee() {
            return sopendatee;
        }

        public void setSopendatee(String sopendatee) {
            this.sopendatee = sopendatee;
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

        /**
         * Lists all thirteen fields in declaration order, so a new field appears in the output
         * only if it is added here as well.
         */
        @Override
        public String toString() {
            return "ClassesdecChild{"+
                    ",clsdecid="+clsdecid+
                    ",clsdeccode="+clsdeccode+
                    ",clsdescname="+clsdescname+
                    ",regdates="+regdates+
                    ",regdatee="+regdatee+
                    ",sopendates="+sopendates+
                    ",sopendatee="+sopendatee+
                    ",sopenstatus="+sopenstatus+
                    ",sopenstatusname="+sopenstatusname+
                    ",gclsdate="+gclsdate+
                    ",minnumber="+minnumber+
                    ",maxnumber="+maxnumber+
                    ",regnumber="+regnumber+
                    '}';
        }
    }
}
