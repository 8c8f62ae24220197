/*
 * Holds one entry of a course list: text fields, one Coursepic, and lists of CourSetTeacher and
 * CourSeWare beans. It only stores and returns these values, each getter giving back the same
 * reference its setter received, and every field is null until set.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.List;

/**
 * @Description: 功能描述:课程列表
 */
public class GetCourseList {

    //课程id
    @JsonKey
    private String cusid;
    //课程名称
    @JsonKey
    private String cusname;
    //描述
    @JsonKey
    private String cusnote;
    //播放地址
    @JsonKey
    private String playurl;
    //是否开启直播
    @JsonKey
    private String isopen;
    //	轮播图片
    @JsonKey
    private Coursepic coursepic;
    //课程老师
    @JsonKey
    private List<CourSetTeacher> courseteacher;
    //课程章节
    @JsonKey
    private List<CourSeWare> courseware;

    public Coursepic getCoursepic() {
        return coursepic;
    }

    public void setCoursepic(Coursepic coursepic) {
        this.coursepic = coursepic;
    }


    public String getCusid() {
        return cusid;
    }

    public void setCusid(String cusid) {
        this.cusid = cusid;
    }

    public String getCusname() {
        return cusname;
    }

    public void setCusname(String cusname) {
        this.cusname = cusname;
    }

    public String getCusnote() {
        return cusnote;
    }

    public void setCusnote(String cusnote) {
        this.cusnote = cusnote;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    /**
     * A list here, whereas GetCourseDetailApp keeps a single CourSetTeacher under the same field
     * name.
     */
    public List<CourSetTeacher> getCourseteacher() {
        return courseteacher;
    }

    public void setCourseteacher(List<CourSetTeacher> courseteacher) {
        this.courseteacher = courseteacher;
    }

    public List<CourSeWare> getCourseware() {
        return courseware;
    }

    public void setCourseware(List<CourSeWare> courseware) {
        this.courseware = courseware;
    }

    /**
     * Prints every field in declaration order; nested beans and lists render through their own
     * toString and null values print as null, e.g. GetCourseList{cusid='7', cusname='null', ...}.
     */
    @Override
    public String toString() {
        return "GetCourseList{" +
                "cusid='" + cusid + '\'' +
                ", cusname='" + cusname + '\'' +
                ", cusnote='" + cusnote + '\'' +
                ", playurl='" + playurl + '\'' +
                ", isopen='" + isopen + '\'' +
                ", coursepic=" + coursepic +
                ", courseteacher=" + courseteacher +
                ", courseware=" + courseware +
                '}';
    }
}
