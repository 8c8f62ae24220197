/*
 * Describes one lecturer attached to a course: six String fields tagged @JsonKey, plus an untagged
 * isHeadMaster flag. The flag is a primitive boolean, so it starts false and only setHeadMaster
 * changes it. sortby is kept as text, so any ordering by it must parse it first; compared as
 * Strings, "10" sorts before "9".
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

/**
 * 课程的讲师信息
 */
public class CourSetTeacher {
    /**
     * 用户编号
     */
    @JsonKey
    private String accno;
    /**
     * 用户姓名
     */
    @JsonKey
    private String teachername;
    /**
     * 头衔
     */
    @JsonKey
    private String teatitle;
    /**
     * 头像地址
     */
    @JsonKey
    private String headimg;
    /**
     * 机构
     */
    @JsonKey
    private String orgname;

    /**
     * 排序
     */
    @JsonKey
    private String sortby;

    /**
     * 是否是班主任
     */
    private boolean isHeadMaster;


    /**
     * The accessors follow the JavaBeans naming for a boolean, isHeadMaster() and setHeadMaster(),
     * so tools that derive property names see headMaster.
     */
    public boolean isHeadMaster() {
        return isHeadMaster;
    }

    public void setHeadMaster(boolean headMaster) {
        isHeadMaster = headMaster;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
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

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    /**
     * Omits isHeadMaster, so the logged text does not show whether the lecturer is the head
     * teacher.
     */
    @Override
    public String toString() {
        return "CourSetTeacher{" +
                "accno='" + accno + '\'' +
                ", teachername='" + teachername + '\'' +
                ", teatitle='" + teatitle + '\'' +
                ", headimg='" + headimg + '\'' +
                ", orgname='" + orgname + '\'' +
                ", sortby='" + sortby + '\'' +
                '}';
    }
}
