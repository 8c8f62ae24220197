/*
 * Holds one exam answer record: identifiers, name, type, status, scores, timing values and the
 * list of answered topics. All fields except paperd are Strings stored exactly as given. The only
 * getter that transforms its value is getTime(), which turns the stored time into a number and
 * divides it. isdelete() returns the raw flag text under a name without the get prefix.
 */
package com.welvelin.cloudtraining.bean;

import com.welvelin.cloudtraining.bean.api.CheckPaperTopic;
import com.taldarel.annotation.JsonKey;

import java.util.List;

public class CheckAnswer {
    @JsonKey//答题id
    private String ppid; 
    @JsonKey//考试id
    private String exmid; 
    @JsonKey//答题名称
    private String ppname; 
    
    @JsonKey//0开始/1是结束;专门用于安卓使用的标签
    private String tag;
    @JsonKey//描述
    private String ppnote; 
    @JsonKey//答题类型
    private String pptype; 
    /**
     * Scores stay text; nothing here parses or compares ppscore, exmscores or asnscore.
     */
    @JsonKey//本次考试全部试题的分数 ，如果是自主考试此字段无意义；如果是学分考试考分考试的时候，此字段是考试总的分数； 
    private String ppscore; 
    @JsonKey//本次考试及格分数
    private String exmscores; 
    @JsonKey//答题状态
    private String ppstatus; 
    
    @JsonKey//关联考试账号头银行卡号 
    private String accno; 
    /**
     * Stored raw by setTime; only getTime() reads it as a number.
     */
    @JsonKey//交卷时间 
    private String time;
    @JsonKey//开始SEDATE=BSDATE开始答题时间 
    private String sedate; 
    @JsonKey//特殊质询字段，交卷时间e
    private String ansdates; 
    @JsonKey//答题试题项
    private List<CheckPaperTopic> paperd; 
    @JsonKey//结束答题时间 
    private String ansdatee;
    
    @JsonKey//考试次数 
    private String ppcount; 
    @JsonKey//考试类别 
    private String exmtype;
    @JsonKey//逻辑删除标识 0:未删除 1:删除 
    private String isdelete;
    @JsonKey//记录最后更新操作时间 
    private String lupdatetime; 
    @JsonKey//记录最后更新操作用户 
    private String lupdateuser; 
    @JsonKey//考试实际考试时间（将录播视频播放时间的汇总正常化处理后存入此字段） 
    private String exmtime;
    @JsonKey//答题分数 
    private String asnscore;
    @JsonKey//记录创建操作用户
    private String createuser; 
    @JsonKey//记录创建入库时间 
    private String createtime;
    
	/**
	 * Parses time with Integer.parseInt and divides by 1000 with integer division, dropping the
	 * remainder: "125999" gives "125" and "999" gives "0". A null, empty or non-numeric value, or
	 * one above 2147483647, throws NumberFormatException. Negative values divide toward zero, so
	 * "-1500" gives "-1".
	 */
	public String getTime() {
		return String.valueOf(Integer.parseInt(time)/1000);
	}
	/**
	 * Stores the value unchanged, so setTime("5000") followed by getTime() returns "5", not
	 * "5000".
	 */
	public void setTime(String time) {
		this.time = time;
	}
	public String getPpid() {
		return ppid;
	}
	public void setPpid(String ppid) {
		this.ppid = ppid;
	}
	public String getExmid() {
		return exmid;
	}
	public void setExmid(String exmid) {
		this.exmid = exmid;
	}
	public String getPpname() {
		return ppname;
	}
	public void setPpname(String ppname) {
		this.ppname = ppname;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getPpnote() {
		return ppnote;
	}
	public void setPpnote(String ppnote) {
		this.ppnote = ppnote;
	}
	public String getPptype() {
		return pptype;
	}
	public void setPptype(String pptype) {
		this.pptype = pptype;
	}
	public String getPpscore() {
		return ppscore;
	}
	public void setPpscore(String ppscore) {
		this.ppscore = ppscore;
	}
	public String getExmscores() {
		return exmscores;
	}
	public void setExmscores(String exmscores) {
		this.exmscores = exmscores;
	}
	public String getPpstatus() {
		return ppstatus;
	}
	public void setPpstatus(String ppstatus) {
		this.ppstatus = ppstatus;
	}
	public String getAccno() {
		return accno;
	}
	public void setAccno(String accno) {
		this.accno = accno;
	}
	public String getSedate() {
		return sedate;
	}
	public void setSedate(String sedate) {
		this.sedate = sedate;
	}
	public String getAnsdates() {
		return ansdates;
	}
	public void setAnsdates(String ansdates) {
		this.ansdates = ansdates;
	}
	/**
	 * Returns the stored list itself, not a copy; it is null until set.
	 */
	public List<CheckPaperTopic> getPaperd() {
		return paperd;
	}
	public void setPaperd(List<CheckPaperTopic> paperd) {
		this.paperd = paperd;
	}
	public String getAnsdatee() {
		return ansdatee;
	}
	public void setAnsdatee(String ansdatee) {
		this.ansdatee = ansdatee;
	}
	public String getPpcount() {
		return ppcount;
	}
	public void setPpcount(String ppcount) {
		this.ppcount = ppcount;
	}
	public String getExmtype() {
		return exmtype;
	}
	public void setExmtype(String exmtype) {
		this.exmtype = exmtype;
	}
	public String getLupdateuser() {
		return lupdateuser;
	}
	public void setLupdateuser(String lupdateuser) {
		this.lupdateuser = lupdateuser;
	}
	public String getLupdatetime() {
		return lupdatetime;
	}
	public void setLupdatetime(String lupdatetime) {
		this.lupdatetime = lupdatetime;
	}
	/**
	 * Returns the stored flag text as is, without converting it to a boolean.
	 */
	public String isdelete() {
		return isdelete;
	}
	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}
	public String getExmtime() {
		return exmtime;
	}
	public void setExmtime(String exmtime) {
		this.exmtime = exmtime;
	}
	public String getAsnscore() {
		return asnscore;
	}
	public void setAsnscore(String asnscore) {
		this.asnscore = asnscore;
	}
	public String getCreateuser() {
		return createuser;
	}
	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
    
}
