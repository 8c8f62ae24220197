/*
 * Holds one course's detail record as plain mutable fields, with a getter and setter per field and
 * a toString for logging; it does no validation or computation. Every field carries @JsonKey.
 * Nested data is held as other bean types: a single CourSetTeacher, lists of exam, certification,
 * course-detail and attachment beans, and a String array of user IDs. All fields start null except
 * isdelete, hangup, hangupmsg and hanguptime, which start as empty strings. Setters store the
 * passed reference and getters hand it back, so the lists and the array are shared with whoever
 * set or read them.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.util.Arrays;
import java.util.List;

/**
 * @Description: 功能描述:课程详情
 */
public class GetCourseDetailApp {

    //课程ID
    @JsonKey
    private String courseid;
    //订单ID
    @JsonKey
    private String orderid;
    //机构ID
    @JsonKey
    private String orgid;
    //机构名称
    @JsonKey
    private String orgname;
    //机构logo
    @JsonKey
    private String logpic;
    //培训课程名称
    @JsonKey
    private String custitle;
    //课程图标
    @JsonKey
    private String cuspicinfo;
    //培训类型
    @JsonKey
    private String custype;
    //培训类型名称
    @JsonKey
    private String custypename;
    //展示对象ID串
    @JsonKey
    private String cusdispops;
    //引导课程选择tag
    @JsonKey
    private String tag;
    //规定课程费用类型
    @JsonKey
    private String feetype;
    //规定课程费用
    @JsonKey
    private String feeamt;
    //报名方式
    @JsonKey
    private String opentype;
    //指定用户
    @JsonKey
    private String[] cusvuserlist;
    //移动培训考试清单
    @JsonKey
    private List<GetMyExamList.GetMyExam> refexamlist;
    //移动模拟认证信息
    @JsonKey
    private List<RefcertifiList> refcertifilist;
    //培训前问答问题
    @JsonKey
    private String trainquestions;
    //培训简介
    @JsonKey
    private String cusnote;
    //开班说明
    @JsonKey
    private String cusdescs;

    //是否已报名
    @JsonKey
    private String isapply;
    //报名人数
    @JsonKey
    private String regsumnum;
    //课程讲师
    @JsonKey
    private CourSetTeacher courseteacher;
    //是否删除
    @JsonKey
    private String isdelete = "";
    //是否挂起  0 解除，1 挂起
    @JsonKey
    private String hangup = "";
    //挂起信息
    @JsonKey
    private String hangupmsg = "";
    //挂起时间
    @JsonKey
    private String hanguptime = "";
    //过程资料
    @JsonKey
    private List<CourseDetail> cus_coursedetail;

    /**
     * orderid is read and written here but left out of toString, so logged output does not show
     * which order the course detail came from.
     */
    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
    /**
     * Unlike GetCourseList, which holds a list of CourSetTeacher, this bean holds exactly one
     * teacher object, or null when none was set.
     */
    public CourSetTeacher getCourseteacher() {
        return courseteacher;
    }

    public void setCourseteacher(CourSetTeacher courseteacher) {
        this.courseteacher = courseteacher;
    }

    //附件
    @JsonKey
    private List<AttachInfo> cus_attachinfo;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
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

    public String getLogpic() {
        return logpic;
    }

    public void setLogpic(String logpic) {
        this.logpic = logpic;
    }

    public String getCustitle() {
        return custitle;
    }

    public void setCustitle(String custitle) {
        this.custitle = custitle;
    }

    public String getCuspicinfo() {
        return cuspicinfo;
    }

    public void setCuspicinfo(String cuspicinfo) {
        this.cuspicinfo = cuspicinfo;
    }

    public String getCustype() {
        return custype;
    }

    public void setCustype(String custype) {
        this.custype = custype;
    }

    public String getCustypename() {
        return custypename;
    }

    public void setCustypename(String custypename) {
        this.custypename = custypename;
    }

    public String getCusdispops() {
        return cusdispops;
    }

    public void setCusdispops(String cusdispops) {
        this.cusdispops = cusdispops;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getFeeamt() {
        return feeamt;
    }

    public void setFeeamt(String feeamt) {
        this.feeamt = feeamt;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    /**
     * Returns the array itself, not a copy; writing into it changes this bean's contents, and it
     * is null until setCusvuserlist is called.
     */
    public String[] getCusvuserlist() {
        return cusvuserlist;
    }

    /**
     * Stores the caller's array reference, so a later change the caller makes through that array
     * shows up here too.
     */
    public void setCusvuserlist(String[] cusvuserlist) {
        this.cusvuserlist = cusvuserlist;
    }

    /**
     * Elements are the nested GetMyExamList.GetMyExam type, so this list depends on that outer
     * class's nested member rather than on a top-level bean.
     */
    public List<GetMyExamList.GetMyExam> getRefexamlist() {
        return refexamlist;
    }

    public void setRefexamlist(List<GetMyExamList.GetMyExam> refexamlist) {
        this.refexamlist = refexamlist;
    }

    public List<RefcertifiList> getRefcertifilist() {
        return refcertifilist;
    }

    public void setRefcertifilist(List<RefcertifiList> refcertifilist) {
        this.refcertifilist = refcertifilist;
    }

    public String getTrainquestions() {
        return trainquestions;
    }

    public void setTrainquestions(String trainquestions) {
        this.trainquestions = trainquestions;
    }

    public String getCusnote() {
        return cusnote;
    }

    public void setCusnote(String cusnote) {
        this.cusnote = cusnote;
    }

    public String getCusdescs() {
        return cusdescs;
    }

    public void setCusdescs(String cusdescs) {
        this.cusdescs = cusdescs;
    }

    /**
     * The sign-up count is kept as a String; nothing here parses or checks it, so a caller needing
     * a number must convert it and handle null or non-numeric text.
     */
    public String getRegsumnum() {
        return regsumnum;
    }

    public void setRegsumnum(String regsumnum) {
        this.regsumnum = regsumnum;
    }

    public String getIsapply() {
        return isapply;
    }

    public void setIsapply(String isapply) {
        this.isapply = isapply;
    }

    /**
     * Like the other list getters, returns the stored list reference, which is null if the field
     * was never set.
     */
    public List<CourseDetail> getCus_coursedetail() {
        return cus_coursedetail;
    }

    public void setCus_coursedetail(List<CourseDetail> cus_coursedetail) {
        this.cus_coursedetail = cus_coursedetail;
    }

    public List<AttachInfo> getCus_attachinfo() {
        return cus_attachinfo;
    }

    public void setCus_attachinfo(List<AttachInfo> cus_attachinfo) {
        this.cus_attachinfo = cus_attachinfo;
    }

    /**
     * Prints fields in an order that differs from the declarations (courseteacher comes right
     * after cusdispops) and omits orderid, isdelete, hangup, hangupmsg and hanguptime.
     */
    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation; for example courseid
        // "c1", orgid null and cusvuserlist {"u1","u2"} give GetCourseDetailApp{courseid='c1',
        // orgid='null', ... cusvuserlist=[u1, u2], ...}, while lists print through their own
        // toString.
        return "GetCourseDetailApp{" +
                "courseid='" + courseid + '\'' +
                ", orgid='" + orgid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", logpic='" + logpic + '\'' +
                ", custitle='" + custitle + '\'' +
                ", cuspicinfo='" + cuspicinfo + '\'' +
                ", custype='" + custype + '\'' +
                ", custypename='" + custypename + '\'' +
                ", cusdispops='" + cusdispops + '\'' +
                ", courseteacher=" + courseteacher +
                ", tag='" + tag + '\'' +
                ", feetype='" + feetype + '\'' +
                ", feeamt='" + feeamt + '\'' +
                ", opentype='" + opentype + '\'' +
                ", cusvuserlist=" + Arrays.toString(cusvuserlist) +
                ", refexamlist=" + refexamlist +
                ", refcertifilist=" + refcertifilist +
                ", trainquestions='" + trainquestions + '\'' +
                ", cusnote='" + cusnote + '\'' +
                ", cusdescs='" + cusdescs + '\'' +
                ", regsumnum='" + regsumnum + '\'' +
                ", isapply='" + isapply + '\'' +
                ", cus_coursedetail=" + cus_coursedetail +
                ", cus_attachinfo=" + cus_attachinfo +
                '}';
    }

    /**
     * Starts as an empty string, so this returns "" rather than null until a value is set; an
     * explicit setIsdelete(null) still makes it null.
     */
    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * Defaults to "" like the other status fields, so an unset bean reports neither of the values
     * listed in the field comment.
     */
    public String getHangup() {
        return hangup;
    }

    public void setHangup(String hangup) {
        this.hangup = hangup;
    }

    public String getHangupmsg() {
        return hangupmsg;
    }

    public void setHangupmsg(String hangupmsg) {
        this.hangupmsg = hangupmsg;
    }

    /**
     * hanguptime is plain text; no date format is enforced here.
     */
    public String getHanguptime() {
        return hanguptime;
    }

    public void setHanguptime(String hanguptime) {
        this.hanguptime = hanguptime;
    }
}
