/*
 * Holds one courseware item's detail as String fields: identity, type, description, author,
 * status, storage key, file path and suffix, a play address, a source marker and a deletion
 * marker. It only stores and returns values. source starts as an empty string; every other field
 * starts null.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * @Description: 功能描述:课件详情
 */
public class GetCoursewareinfoDetailApp {
    //视频id
    @JsonKey
    private String cuswareid;
    @JsonKey
    private String cuswaretype;
    //展示单位
    @JsonKey
    private String cusearename;
    @JsonKey
    private String cuwpicinfo;
    @JsonKey
    private String cuswaredesc;
    @JsonKey
    private String cuwaccno;
    @JsonKey
    private String cuwauthor;
    /**
     * The annotation sits above the comment lines, so it still applies to cuswstatus; the status
     * value is not compared or checked anywhere in this class.
     */
    @JsonKey
    //1-可用(视频）
    //w-可用(课件)
    //D-删除
    private String cuswstatus;
    @JsonKey
    private String cuwfilekey;
    @JsonKey
    private String filepath;
    @JsonKey
    private String filesuffix;
    @JsonKey
    //点播地址
    private String fileurl;

    //    标记是否是云视频的p_code 的字段
    @JsonKey
    private String source = "";

    /**
     * Spelled isDelete with a capital D, whereas GetCourseDetailApp uses isdelete; the accessor
     * names follow the same spelling.
     */
    @JsonKey
    private String isDelete;

    public String getCuswareid() {
        return cuswareid;
    }

    public void setCuswareid(String cuswareid) {
        this.cuswareid = cuswareid;
    }

    public String getCuswaretype() {
        return cuswaretype;
    }

    public void setCuswaretype(String cuswaretype) {
        this.cuswaretype = cuswaretype;
    }

    public String getCusearename() {
        return cusearename;
    }

    public void setCusearename(String cusearename) {
        this.cusearename = cusearename;
    }

    public String getCuwpicinfo() {
        return cuwpicinfo;
    }

    public void setCuwpicinfo(String cuwpicinfo) {
        this.cuwpicinfo = cuwpicinfo;
    }

    public String getCuswaredesc() {
        return cuswaredesc;
    }

    public void setCuswaredesc(String cuswaredesc) {
        this.cuswaredesc = cuswaredesc;
    }

    public String getCuwaccno() {
        return cuwaccno;
    }

    public void setCuwaccno(String cuwaccno) {
        this.cuwaccno = cuwaccno;
    }

    public String getCuwauthor() {
        return cuwauthor;
    }

    public void setCuwauthor(String cuwauthor) {
        this.cuwauthor = cuwauthor;
    }

    public String getCuswstatus() {
        return cuswstatus;
    }

    public void setCuswstatus(String cuswstatus) {
        this.cuswstatus = cuswstatus;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilesuffix() {
        return filesuffix;
    }

    public void setFilesuffix(String filesuffix) {
        this.filesuffix = filesuffix;
    }

    public String getCuwfilekey() {
        return cuwfilekey;
    }

    public void setCuwfilekey(String cuwfilekey) {
        this.cuwfilekey = cuwfilekey;
    }

    /**
     * Prints eleven fields and leaves out fileurl, source and isDelete, so those values never
     * appear in this output.
     */
    @Override
    public String toString() {
        return "GetCoursewareinfoDetailApp{" +
                "cuswareid='" + cuswareid + '\'' +
                ", cuswaretype='" + cuswaretype + '\'' +
                ", cusearename='" + cusearename + '\'' +
                ", cuwpicinfo='" + cuwpicinfo + '\'' +
                ", cuswaredesc='" + cuswaredesc + '\'' +
                ", cuwaccno='" + cuwaccno + '\'' +
                ", cuwauthor='" + cuwauthor + '\'' +
                ", cuswstatus='" + cuswstatus + '\'' +
                ", cuwfilekey='" + cuwfilekey + '\'' +
                ", filepath='" + filepath + '\'' +
                ", filesuffix='" + filesuffix + '\'' +
                '}';
    }

    /**
     * Returns "" when never set, because of the field initializer, so callers can test it with
     * equals without a null check unless setSource(null) was called.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the play address exactly as stored; no URL checking is done here.
     */
    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
