/*
 * Holds one teacher's profile as thirteen Strings, each tagged @JsonKey, with plain get/set pairs.
 * There is no logic and there are no defaults, so every field is null until set. The class
 * implements Serializable, and because every field is a String, a whole instance can go through
 * Java serialization.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class Memteacher implements Serializable {
    @JsonKey
    private String teacherid;
    @JsonKey
    private String accno;
    @JsonKey
    private String teachername;
    @JsonKey
    private String teatitle;
    @JsonKey
    private String teaposition;
    @JsonKey
    private String registerdate;
    /**
     * registertype and registertypename are set independently, and nothing here derives one from
     * the other. A caller changing one must also change the other to keep them matching.
     */
    @JsonKey
    private String registertype;
    @JsonKey
    private String registertypename;
    /**
     * orgid and orgname are stored side by side with no check that they agree.
     */
    @JsonKey
    private String orgid;
    @JsonKey
    private String orgname;
    @JsonKey
    private String headimg;
    /**
     * teachenote and teachedetail are distinct values, each with its own accessor pair.
     */
    @JsonKey
    private String teachenote;
    @JsonKey
    private String teachedetail;


    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeatitle() {
        return teatitle;
    }

    public void setTeatitle(String teatitle) {
        this.teatitle = teatitle;
    }

    public String getTeaposition() {
        return teaposition;
    }

    public void setTeaposition(String teaposition) {
        this.teaposition = teaposition;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }

    public String getRegistertype() {
        return registertype;
    }

    public void setRegistertype(String registertype) {
        this.registertype = registertype;
    }

    public String getRegistertypename() {
        return registertypename;
    }

    public void setRegistertypename(String registertypename) {
        this.registertypename = registertypename;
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

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getTeachenote() {
        return teachenote;
    }

    public void setTeachenote(String teachenote) {
        this.teachenote = teachenote;
    }

    /**
     * Lists twelve of the thirteen fields and leaves out teachedetail, so that value does not show
     * in this text.
     */
    @Override
    public String toString() {
        return "Memteacher{" +
                "teacherid='" + teacherid + '\'' +
                ", accno='" + accno + '\'' +
                ", teachername='" + teachername + '\'' +
                ", teatitle='" + teatitle + '\'' +
                ", teaposition='" + teaposition + '\'' +
                ", registerdate='" + registerdate + '\'' +
                ", registertype='" + registertype + '\'' +
                ", registertypename='" + registertypename + '\'' +
                ", orgid='" + orgid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", headimg='" + headimg + '\'' +
                ", teachenote='" + teachenote + '\'' +
                '}';
    }

    /**
     * The teachedetail accessors sit after toString but behave like the others: a plain read and a
     * plain replace.
     */
    public String getTeachedetail() {
        return teachedetail;
    }

    public void setTeachedetail(String teachedetail) {
        this.teachedetail = teachedetail;
    }
}
