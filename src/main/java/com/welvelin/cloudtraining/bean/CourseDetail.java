/*
 * Holds one lesson of a course, with separate type, stream id and suffix fields for web and app,
 * plus client-side selection and download state. Most fields are Strings tagged @JsonKey. progress
 * defaults to "2" and loadstate to 0 before any value is set. getCswno rewrites its own field, so
 * reading the number changes what toString prints later. setCuwidapp stores its argument and logs
 * an error line when that argument is null, but does not reject it.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;
import com.taldarel.util.Logger;

import java.io.Serializable;

public class CourseDetail implements Serializable {


    /**
     * Three selection states held in checked. A new instance starts at SELECT_NONE because checked
     * defaults to 0. Nothing enforces the range, so setChecked accepts any int.
     */
    public static final int SELECT_NONE = 0;//初始选中状态
    public static final int SELECT_NO = 1;//星星没被选中
    public static final int SELECT_ALL = 2;//星星被选中

    /**
     * 课件编号
     */
    @JsonKey
    private String cswno;
    /**
     * 课件名称
     */
    @JsonKey
    private String cswname;
    /**
     * 播放地址
     */
    @JsonKey
    private String cusearename;
    /**
     * 课件类型
     */
    @JsonKey
    private String cswtype;
    /**
     * 直播编号(只有课件类型为直播参数才会有值，课件类型为在线课时此参数无值)
     */
    @JsonKey
    private String liveid;
    /**
     * 网页侧课件类型（直播/在线课时/线下课  二者取一个）
     */
    @JsonKey
    private String cuswebtype;
    /**
     * 网页侧课件流文件号（跟课件类型有关联，存在直播/在线课时代码,二者取一个）
     */
    @JsonKey
    private String cuwidweb;
    /**
     * 网页侧课件流文件后缀（跟课件类型有关联，存在直播/在线课时代码,二者取一个）
     */
    @JsonKey
    private String cuwsuffixweb;
    /**
     * APP侧课件类型（直播/在线课时/线下课  二者取一个）
     */
    @JsonKey
    private String cusapptype;
    /**
     * APP侧课件流文件号（跟课件类型有关联，存在直播/在线课时代码,二者取一个）
     */
    @JsonKey
    private String cuwidapp;
    /**
     * APP侧课件流文件后缀（跟课件类型有关联，存在直播/在线课时代码,二者取一个）
     */
    @JsonKey
    private String cuwsuffixapp;

    /**
     * 完成度
     */
    @JsonKey
    private String progress="2";


    /**
     * 下载状态 :0未下载 1未下载完 2下载完
     */
    @JsonKey
    private int loadstate=0;

    private int checked=0;

    /**
     * 选中状态，取值为 SELECT_NONE / SELECT_NO / SELECT_ALL，默认为 SELECT_NONE
     */
    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    /**
     * Pads single-digit numbers, for example "5" becomes "05", and stores the padded value back
     * into the field. A missing, negative or otherwise non-numeric cswno is returned as it is.
     */
    public String getCswno() {
        // The regex admits only plain digits, so "-5" or "5a" pass through unchanged. A digit
        // string beyond int range, such as "12345678901", makes Integer.parseInt throw
        // NumberFormatException.
        if(cswno != null && cswno.matches("\\d+") && Integer.parseInt(cswno)<10)
        {
            // The value is rebuilt from the parsed int, so extra leading zeros collapse: "007"
            // becomes "07", "0" becomes "00", and "07" is rewritten to the same text. Unlike a
            // plain getter, this write to the field is permanent.
            cswno="0"+Integer.parseInt(cswno);
        }
        return cswno;
    }

    /**
     * Stores and returns any int, with no check against the documented download states.
     */
    public int getLoadState() {
        return loadstate;
    }

    public void setLoadState(int loaded) {
        this.loadstate = loaded;
    }

    public void setCswno(String cswno) {
        this.cswno = cswno;
    }


    public String getCswname() {
        return cswname;
    }

    public void setCswname(String cswname) {
        this.cswname = cswname;
    }

    public String getCusearename() {
        return cusearename;
    }

    public void setCusearename(String cusearename) {
        this.cusearename = cusearename;
    }

    public String getCswtype() {
        return cswtype;
    }

    public void setCswtype(String cswtype) {
        this.cswtype = cswtype;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getCuswebtype() {
        return cuswebtype;
    }

    public void setCuswebtype(String cuswebtype) {
        this.cuswebtype = cuswebtype;
    }

    public String getCuwidweb() {
        return cuwidweb;
    }

    public void setCuwidweb(String cuwidweb) {
        this.cuwidweb = cuwidweb;
    }

    public String getCuwsuffixweb() {
        return cuwsuffixweb;
    }

    public void setCuwsuffixweb(String cuwsuffixweb) {
        this.cuwsuffixweb = cuwsuffixweb;
    }

    public String getCusapptype() {
        return cusapptype;
    }

    public void setCusapptype(String cusapptype) {
        this.cusapptype = cusapptype;
    }

    public String getCuwidapp() {
        return cuwidapp;
    }

    public void setCuwidapp(String cuwidapp) {
        this.cuwidapp = cuwidapp;
        // The value is stored before the check, so a null still replaces the old value. The log
        // line is the only other effect of a null.
        if (cuwidapp == null) {
            Logger.e("xxx", "cuwidapp=null");
        }
    }

    public String getCuwsuffixapp() {
        return cuwsuffixapp;
    }

    public void setCuwsuffixapp(String cuwsuffixapp) {
        this.cuwsuffixapp = cuwsuffixapp;
    }

    /**
     * Covers the eleven descriptive String fields and leaves out progress, loadstate and checked.
     * cswno is printed as stored, so it is padded only if getCswno ran earlier.
     */
    @Override
    public String toString() {
        return "CourseDetail{" +
                "cswno='" + cswno + '\'' +
                ", cswname='" + cswname + '\'' +
                ", cusearename='" + cusearename + '\'' +
                ", cswtype='" + cswtype + '\'' +
                ", liveid='" + liveid + '\'' +
                ", cuswebtype='" + cuswebtype + '\'' +
                ", cuwidweb='" + cuwidweb + '\'' +
                ", cuwsuffixweb='" + cuwsuffixweb + '\'' +
                ", cusapptype='" + cusapptype + '\'' +
                ", cuwidapp='" + cuwidapp + '\'' +
                ", cuwsuffixapp='" + cuwsuffixapp + '\'' +
                '}';
    }

    /**
     * progress starts as "2" rather than null, so an instance whose progress is never set still
     * reports "2".
     */
    public String getProgress() {
        return progress;
    }
    public void setProgress(String progress) {
        this.progress = progress;
    }
}
